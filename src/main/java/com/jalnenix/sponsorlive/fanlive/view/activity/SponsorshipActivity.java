/*
 * Shows the signed-in user's sponsorship counters and lets them share their invitation code. After
 * the views are bound, initViews loads the stored user, fills both counters with zero and starts
 * fetchInvitationInfo off the main thread. The response goes through handleResponse and then to
 * showInvitationInfo or showError, which both touch views and so run on the main thread.
 * shareInvitation reads the user that initViews loaded, so it depends on that step having run.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetInvitationInfo;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_sponsorship)
public class SponsorshipActivity extends BaseActivity {
    /**
     * Widgets.
     */
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.filleuls)
    TextView filleulsView;
    @ViewById(R.id.token)
    TextView tokenView;
    @Bean
    AccountController accountController;
    @Bean
    LibraryDAO libraryDAO;
    /**
     * Strings from resources.
     */
    @StringRes(R.string.nbr_token)
    String tokenCountFormat;
    @StringRes(R.string.nbr_filleuls)
    String filleulsCountFormat;
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    /**
     * Loaded once in initViews, and read by shareInvitation for the invitation code.
     */
    private User user;

    @AfterViews
    @Override
    void initViews() {
        super.initViews();
        setSupportActionBar(toolbar);
        user = libraryDAO.getUser();
        // Zero placeholders fill both formats until the fetched counts arrive, so the labels show
        // a count from the start.
        tokenView.setText(String.format(tokenCountFormat, "0"));
        filleulsView.setText(String.format(filleulsCountFormat, "0"));
        fetchInvitationInfo();
    }

    @Click(R.id.back)
    void closeScreen() {
        finish();
    }

    @Background (id="longtask.")
    void fetchInvitationInfo() {
        GetInvitationInfo response = accountController.invitationInfo();

        // "handler" means success, "again" retries, anything else is an error message
        String result = handleResponse(response);
        switch (result) {
            case "handler":
                showInvitationInfo(response);
                break;
            case "again":
                // A retry re-enters this method and repeats the whole request as a fresh
                // background fetch.
                fetchInvitationInfo();
                break;
            default:
                showError(result);
                break;
        }
    }

    @UiThread
    <T extends Object> void showInvitationInfo(GetInvitationInfo response) {
        // Each count is turned into text with + "" so it fills the same format argument that
        // initViews filled with "0".
        tokenView.setText(String.format(tokenCountFormat, response.getN_tokens() + ""));
        filleulsView.setText(String.format(filleulsCountFormat, response.getN_used() + ""));
    }

    @UiThread
    void showError(String message) {
        // The snackbar is anchored to the window's content root view.
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Click(R.id.send)
    void shareInvitation() {
        // The same text is used as the subject, the body and the chooser title. The code comes
        // from the user loaded in initViews.
        String shareBody = getString(R.string.invitation_message1) + " "
                + user.getInvitation_code() + " "
                + getString(R.string.invitation_message2);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, shareBody));
    }
}
