/*
 * Takes credentials from an e-mail form or from Facebook, Google or Twitter and funnels them into
 * two background calls, signIn and signInSocial. Both send the device details and the Firebase
 * token. The base class's handleResponse then decides whether to retry, show a snackbar, or hand
 * the AccountResponse to onSignedIn on the UI thread. Facebook and Twitter answer through
 * callbacks set up here, and Google through onActivityResult, which also forwards each result to
 * the Facebook and Twitter clients. One ProgressDialog field serves all paths: showProgress
 * creates it once, and the error, social sign-up and signed-in paths dismiss and clear it.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseStatus;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseText;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignInRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignInSocialRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.GamingUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.MainUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.UserLoggedInEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTournament;
import com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration.RegisterType;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Signs a fan in with e-mail and password, or with Facebook, Google or Twitter. An unknown social
 * account goes on to the sign-up screen with its profile.
 */
@EActivity(R.layout.activity_sign_in)
public class SignInActivity extends BaseActivity {

    @ViewById(R.id.email)
    EditText emailField;

    @ViewById(R.id.password)
    EditText passwordField;

    @ViewById(R.id.sign_in)
    Button signInButton;

    @Bean
    AccountController accountController;

    @Bean
    LibraryDAO libraryDao;

    @StringRes(R.string.field_required)
    String fieldRequiredMessage;

    @StringRes(R.string.email_error_message)
    String emailErrorMessage;

    @StringRes(R.string.signing_in)
    String signingInMessage;

    /**
     * Request code tagging the Google sign-in intent, so onActivityResult can tell its result
     * apart.
     */
    private static final int GOOGLE_SIGN_IN = 9001;

    /**
     * Null means no dialog is showing; showProgress and dismissProgress keep that true.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until initViews runs, which is why onActivityResult checks it before forwarding.
     */
    private CallbackManager callbackManager;
    /**
     * Replaced on each Twitter tap and null before the first one; onActivityResult forwards
     * results to it only when set.
     */
    private TwitterAuthClient twitterAuthClient;

    @AfterViews
    @Override
    void initViews() {
        super.initViews();
        // The SDK is initialised before the callback manager and LoginManager below are used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // The Facebook button only starts the login; its outcome arrives here once
        // onActivityResult forwards the result to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful login only carries a token, so the profile is fetched before
                // signing in.
                loadFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // Appending "" gives a String even when the exception has no message.
                showError(error.getMessage() + "");
            }
        });
    }

    @Click(R.id.sign_in)
    void onSignInClick() {
        Utils.hideKeyboard(this);
        String email = emailField.getText().toString().trim();
        // The e-mail is trimmed but the password is taken exactly as typed.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(passwordField.getText().toString())) {
            showError(fieldRequiredMessage);
        } else if (!email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            showError(emailErrorMessage);
        } else {
            signIn(email, passwordField.getText().toString());
        }
    }

    @Click(R.id.facebook)
    void onFacebookClick() {
        // The "email" permission lets the profile request read the e-mail field.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Click(R.id.google)
    void onGoogleClick() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // The account comes back through onActivityResult under GOOGLE_SIGN_IN.
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), GOOGLE_SIGN_IN);
    }

    @Click(R.id.twitter)
    void onTwitterClick() {
        // Kept in a field so onActivityResult can pass it the authorization result.
        twitterAuthClient = new TwitterAuthClient();
        twitterAuthClient.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Twitter gives no e-mail: sign-up asks for it.
                signInSocial(RegisterType.TWITTER, String.valueOf(result.data.getUserId()), "", result.data.getUserName(), "", "");
            }

            @Override
            public void failure(TwitterException exception) {
                showError(exception.getMessage() + "");
            }
        });
    }

    @Click(R.id.sign_up)
    void onSignUpClick() {
        // E-mail sign-up replaces this screen rather than stacking on it.
        SignUpActivity_.intent(this).registerType(RegisterType.EMAIL).start();
        finish();
    }

    @Click(R.id.forgot_password)
    void onForgotPasswordClick() {
        // This screen stays underneath, so finishing the reset screen comes back here.
        ForgottenPasswordActivity_.intent(this).start();
    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    @Background(id = "longtask.")
    void signIn(String email, String password) {
        // On a retry the dialog already exists and showProgress returns at once.
        showProgress();
        // "android", the device and app versions, the Firebase token and the IMEI are read again
        // on every attempt, retries included.
        AccountResponse response = accountController.signIn(new SignInRequest(email, password, "android",
                Utils.getDeviceVersion(this), Utils.getAppVersion(this),
                FirebaseInstanceId.getInstance().getToken(), Utils.getImei(this)));
        // "again" retries, "handler" is success, anything else is the message to show.
        String result = handleResponse(response);
        switch (result) {
            case "again":
                // Retries with the same credentials; the call goes through the subclass, so it
                // runs as a new background task.
                signIn(email, password);
                break;
            case "handler":
                // Only a reply classed as success reaches onSignedIn, which stores its user.
                onSignedIn(response);
                break;
            default:
                showError(result);
        }
    }

    /**
     * Reads id, e-mail and names of the Facebook account, then signs in with them.
     */
    void loadFacebookProfile(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means the profile request failed, so the GraphResponse error is
                // shown instead.
                if (object == null) {
                    showError(response.getError() + "");
                    return;
                }
                // optString gives "" for a missing field; for example, an account that withheld
                // its e-mail sends an empty e-mail.
                String id = object.optString("id");
                // The picture address is built from the id and asks for the large size.
                signInSocial(RegisterType.FACEBOOK, id, object.optString("email"), object.optString("first_name"),
                        object.optString("last_name"), "https://graph.facebook.com/" + id + "/picture?type=large");
            }
        });
        Bundle parameters = new Bundle();
        // Limits the reply to the four fields the callback reads.
        parameters.putString("fields", "id,email,first_name,last_name");
        request.setParameters(parameters);
        // Runs asynchronously, so the Facebook callback doesn't block while the profile loads.
        request.executeAsync();
    }

    @Background(id = "longtask.")
    void signInSocial(RegisterType type, String id, String email, String firstName, String lastName, String picture) {
        showProgress();
        // Only the provider name, e-mail and provider id go to the server with the device data.
        // The names and picture are kept for the sign-up case.
        AccountResponse response = accountController.signInSocial(new SignInSocialRequest(type.name(),
                email, id, "android", Utils.getDeviceVersion(this), Utils.getAppVersion(this),
                FirebaseInstanceId.getInstance().getToken(), Utils.getImei(this)));
        // No account yet for this social id: sign up with the provider's profile.
        if (response != null && response.getResponseStatus() == ResponseStatus.FAILED
                && response.getResponseText() == ResponseText.USER_NOT_FOUND) {
            // Checked before handleResponse, which would otherwise turn this failure into an error
            // message.
            openSocialSignUp(type, id, email, firstName, lastName, picture);
            return;
        }
        String result = handleResponse(response);
        switch (result) {
            case "again":
                // The retry keeps all six values, so a later sign-up still gets the full profile.
                signInSocial(type, id, email, firstName, lastName, picture);
                break;
            case "handler":
                onSignedIn(response);
                break;
            default:
                showError(result);
        }
    }

    @UiThread
    void openSocialSignUp(RegisterType type, String id, String email, String firstName, String lastName, String picture) {
        dismissProgress();
        // The provider's id travels as extraToken, and the profile fields prefill the sign-up
        // form.
        SignUpActivity_.intent(this).registerType(type).extraToken(id).extraEmail(email)
                .extraFirstName(firstName).extraLastName(lastName).extraPicture(picture).start();
        finish();
    }

    /**
     * Stores the signed-in user with its team and tournament, as sign-up does, and tells the
     * other screens.
     */
    @UiThread
    void onSignedIn(AccountResponse response) {
        dismissProgress();
        User user = response.getUser();
        // Stored data is cleared before the profile check, so on the incomplete-profile path no
        // user is stored until sign-up saves one.
        libraryDao.clearUserData();
        // An account without its nickname or team is completed on the sign-up screen first.
        if (Boolean.FALSE.equals(response.getProfile_completed())) {
            SignUpActivity_.intent(this).registerType(RegisterType.UPDATE).extraUser(user).start();
            finish();
            return;
        }
        // Overwritten only when the server sent a value; otherwise the user keeps whatever it
        // already had.
        if (response.getValid_fcm() != null) {
            user.setValid_fcm(response.getValid_fcm());
        }
        // The user is saved first, because the team and tournament are linked to it through
        // setUser before their own saves.
        user.save();
        UserTeam team = user.getFavorite_team();
        if (team != null) {
            team.setUser(user);
            team.save();
        }
        UserTournament tournament = response.getUserTournamentInfo();
        if (tournament != null) {
            tournament.setUser(user);
            tournament.save();
        }
        // Sticky posts stay on the bus, so screens that register in onStart after this one
        // finishes still receive them.
        EventBus.getDefault().postSticky(new MainUpdateEvent());
        EventBus.getDefault().postSticky(new GamingUpdateEvent());
        EventBus.getDefault().postSticky(new UserLoggedInEvent(user));
        finish();
    }

    @UiThread
    void showProgress() {
        // A retried sign-in keeps the dialog already shown.
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(signingInMessage);
        // Not cancelable, so Back can't dismiss it while a request is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @UiThread
    void showError(String message) {
        dismissProgress();
        // The sign-in button is used only as the view the snackbar attaches to.
        Snackbar.make(signInButton, message, Snackbar.LENGTH_LONG).show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next showProgress creates a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both social clients when they exist, and each one acts only on its
        // own request code.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == GOOGLE_SIGN_IN) {
            // The result is read at once from the returned task, with no listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                // A missing photo URL is sent as "", the same as Twitter's empty fields.
                signInSocial(RegisterType.GOOGLE, account.getId(), account.getEmail(), account.getGivenName(),
                        account.getFamilyName(), account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
            } else {
                showError(task.getException().getMessage() + "");
            }
        }
    }
}
