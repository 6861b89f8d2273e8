/*
 * Resets a forgotten password across the three pages of a ViewFlipper. Each button's click handler
 * checks its own page's fields, disables all three buttons and calls a background method. That
 * method sends an AccountController request, and the base class's handleResponse sorts the reply.
 * UI-thread helpers then either flip to the next page, finish with a toast, or show a snackbar and
 * re-enable the buttons. The second and third requests reread the e-mail and code typed on earlier
 * pages, so those fields keep their text while the flipper moves on.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.request.ConfirmCodeRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.ForgetPasswordRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.ResetPasswordRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Resets a forgotten password in three flipper steps: the e-mail gets a code, the code is checked,
 * then the new password is sent with the e-mail and the code.
 */
@EActivity(R.layout.activity_forget)
public class ForgottenPasswordActivity extends BaseActivity {

    /**
     * Its children are the steps in order. showNext is the only call here that changes page, so a
     * page appears only after the request on the page before it succeeded.
     */
    @ViewById(R.id.flipper)
    ViewFlipper flipper;

    @ViewById(R.id.email)
    EditText email;

    @ViewById(R.id.send)
    Button send;

    @ViewById(R.id.code)
    EditText code;

    @ViewById(R.id.confirm)
    Button confirm;

    @ViewById(R.id.password)
    EditText password;

    @ViewById(R.id.confirm_password)
    EditText confirmPassword;

    @ViewById(R.id.reset)
    Button reset;

    @App
    Fanlive app;

    @Bean
    AccountController accountController;

    @Bean
    LibraryDAO libraryDAO;

    @StringRes(R.string.field_required)
    String fieldRequired;

    @StringRes(R.string.email_error_message)
    String emailErrorMessage;

    @StringRes(R.string.confirm_password_error_message)
    String confirmPasswordErrorMessage;

    @StringRes(R.string.incorrect_password)
    String incorrectPassword;

    @StringRes(R.string.internal_error_sign_in)
    String internalErrorSignIn;

    @StringRes(R.string.invalid_email)
    String invalidEmail;

    @StringRes(R.string.no_connection_sign_in)
    String noConnectionSignIn;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorTryAgain;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorTryAgainWithCode;

    @AfterViews
    void afterViews() {
        // Sets the animation used each time showNext brings in the next page; no out-animation is
        // set here.
        flipper.setInAnimation(this, R.anim.transition_in_left);
    }

    @Click(R.id.send)
    void onSendClick() {
        Utils.hideKeyboard(this);
        // Trimmed so stray spaces around a typed or pasted address don't fail the pattern; the
        // background requests trim the same way.
        String value = email.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            showError(fieldRequired);
        } else if (!value.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            // The pattern needs a local part made of letters, digits, underscore, hyphen or plus,
            // then one @ and a domain whose last dotted part has two or more letters. A domain
            // ending in a one-letter part gets this message.
            showError(emailErrorMessage);
        } else {
            // All buttons stay disabled until showNextStep or showError runs, so repeated taps
            // can't queue more requests.
            setButtonsEnabled(false);
            sendCodeInBackground();
        }
    }

    @Click(R.id.confirm)
    void onConfirmClick() {
        Utils.hideKeyboard(this);
        // Only emptiness is checked here; a wrong code is reported by the server reply.
        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            showError(fieldRequired);
        } else {
            setButtonsEnabled(false);
            confirmCodeInBackground();
        }
    }

    @Click(R.id.reset)
    void onResetClick() {
        Utils.hideKeyboard(this);
        String value = password.getText().toString();
        // The password is not trimmed, unlike the e-mail and code, so spaces count toward its
        // length and must match in the confirmation field.
        if (TextUtils.isEmpty(value)) {
            showError(fieldRequired);
        } else if (value.length() < 6) {
            showError(incorrectPassword);
        } else if (!value.equals(confirmPassword.getText().toString())) {
            showError(confirmPasswordErrorMessage);
        } else {
            setButtonsEnabled(false);
            resetPasswordInBackground();
        }
    }

    @Background(id = "longtask.")
    void sendCodeInBackground() {
        CommonResponse response = accountController.sendCode(new ForgetPasswordRequest(email.getText().toString().trim()));
        // "again" retries, "handler" is success, anything else is the message to show.
        String result = handleResponse(response);
        // "again" calls the method once more with the same field values, through the subclass that
        // moves @Background methods off the UI thread.
        switch (result) {
            case "again":
                sendCodeInBackground();
                break;
            case "handler":
                // Success on the first step only flips to the code page; the buttons come back on
                // there.
                showNextStep();
                break;
            default:
                showError(result);
        }
    }

    @Background(id = "longtask.")
    void confirmCodeInBackground() {
        // The e-mail from the first page goes along with the code, so the code is checked for that
        // address.
        CommonResponse response = accountController.confirmCode(new ConfirmCodeRequest(
                email.getText().toString().trim(), code.getText().toString().trim()));
        String result = handleResponse(response);
        switch (result) {
            case "again":
                confirmCodeInBackground();
                break;
            case "handler":
                showNextStep();
                break;
            default:
                showError(result);
        }
    }

    @Background(id = "longtask.")
    void resetPasswordInBackground() {
        // All four values are sent, including the confirmation already compared on the device.
        CommonResponse response = accountController.resetPassword(new ResetPasswordRequest(
                email.getText().toString().trim(), code.getText().toString().trim(),
                password.getText().toString(), confirmPassword.getText().toString()));
        String result = handleResponse(response);
        switch (result) {
            case "again":
                resetPasswordInBackground();
                break;
            case "handler":
                // Only this last step closes the screen; success on the earlier steps just flips
                // the page.
                onPasswordReset();
                break;
            default:
                showError(result);
        }
    }

    @UiThread
    void showNextStep() {
        setButtonsEnabled(true);
        // Advances one page. Both the first and the second step call it, so the third page is
        // reached only after two successes in order.
        flipper.showNext();
    }

    /**
     * The new password is set: back to the sign-in screen that opened this one.
     */
    @UiThread
    void onPasswordReset() {
        Toast.makeText(this, R.string.password_reset_done, Toast.LENGTH_LONG).show();
        // Closing returns to whatever screen started this one.
        finish();
    }

    @UiThread
    void showError(String message) {
        setButtonsEnabled(true);
        // The message is whatever handleResponse returned: the connection error, the try-again
        // text or a mapped server error, or one of the field messages.
        Snackbar.make(flipper, message, Snackbar.LENGTH_LONG).show();
    }

    private void setButtonsEnabled(boolean enabled) {
        // All three are toggled whatever page is showing, the hidden pages' buttons included.
        send.setEnabled(enabled);
        confirm.setEnabled(enabled);
        reset.setEnabled(enabled);
    }
}
