/*
 * Offers the free tokens and claims them on confirm. The click swaps the button for a spinner and
 * starts claimFreeTokens in the background. That method sends the request and routes the outcome
 * to onTokensClaimed or showError on the main thread. On success the stored user's counters are
 * overwritten from the server's user and saved, two sticky update events are posted and the dialog
 * closes; on error the button comes back.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.GamingUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.MainUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;

/**
 * Offers the free tokens to a user who has them available. Claiming saves the new counters on the
 * stored user and tells the home and game screens.
 */
@EFragment(R.layout.dialog_free_token)
public class FreeTokenDialog extends BaseDialog {

    @Bean
    AccountController accountController;

    @Bean
    LibraryDAO libraryDao;

    @ViewById(R.id.confirm)
    Button confirmButton;

    @ViewById(R.id.loading)
    LinearLayout loadingLayout;

    @StringRes(R.string.buy_successeful)
    String buySuccessFormat;

    @StringRes(R.string.buy_5_tokens)
    String buyTokensMessage;

    @AfterViews
    void setupViews() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Click(R.id.cancel)
    void onCancelClick() {
        dismiss();
    }

    @Click(R.id.confirm)
    void onConfirmClick() {
        // Hiding the button stops a second claim from being sent while this one is pending.
        confirmButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        claimFreeTokens();
    }

    @Background(id = "longtask.")
    void claimFreeTokens() {
        // Blocking server call, kept off the main thread by @Background.
        AccountResponse response = accountController.saveFreeTokens();
        // "again" retries, "handler" is success, anything else is the message to show.
        String result = handleResponse(response);
        switch (result) {
            case "again":
                // Goes back through the subclass override, so the retry is queued as a new
                // background task.
                claimFreeTokens();
                break;
            case "handler":
                onTokensClaimed(response);
                break;
            default:
                showError(result);
        }
    }

    @UiThread
    void onTokensClaimed(AccountResponse response) {
        User user = libraryDao.getUser();
        // The local counters are updated only when both a stored user and a returned user exist;
        // the update events below are posted either way.
        if (user != null && response.getUser() != null) {
            user.setFree_tokens(response.getUser().getFree_tokens());
            user.setQuote(response.getUser().getQuote());
            user.setTotal_token(response.getUser().getTotal_token());
            user.setPoints(response.getUser().getPoints());
            // Persists the four copied counters so later reads of the stored user see them.
            user.save();
        }
        // Sticky, so the home and game screens are refreshed even if they subscribe after this
        // point.
        EventBus.getDefault().postSticky(new MainUpdateEvent());
        EventBus.getDefault().postSticky(new GamingUpdateEvent());
        // The main-thread task may run after the dialog has left its activity; with no activity
        // there is no context for the toast, and the dialog is not dismissed.
        if (getActivity() == null) {
            return;
        }
        // buySuccessFormat is formatted with buyTokensMessage as its argument.
        Toast.makeText(getActivity(), String.format(buySuccessFormat, buyTokensMessage), Toast.LENGTH_LONG).show();
        dismiss();
    }

    @UiThread
    void showError(String message) {
        // The subclass nulls these in onDestroyView, so an error that arrives after the view is
        // gone is ignored.
        if (loadingLayout == null || confirmButton == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        Snackbar.make(confirmButton, message, Snackbar.LENGTH_LONG).show();
    }
}
