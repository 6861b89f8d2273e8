/*
 * Shows a user's badges in a list. Once the views are set up, it displays the user name from the
 * launch extras and fetches the badges for the user id on a background thread. handleResponse
 * classifies each response as a retry, a success or an error message. Success fills the adapter
 * and an error shows a snackbar, both on the UI thread. The progress bar stays visible until one
 * of these paths hides it.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetBadgeRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Badge;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.adapter.BadgeAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.decoration.SimpleDividerItemDecoration;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_badge)
public class BadgeActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.list)
    RecyclerView recyclerView;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @ViewById(R.id.name)
    TextView nameView;

    /**
     * Defaults to an empty string and keeps that value when the launching intent carries no such
     * extra. It is passed unchanged to GetBadgeRequest.
     */
    @Extra
    String userId = "";

    @Extra
    String userName = "";

    /**
     * Created in setUpViews with an empty list and later given the fetched badges, so anything
     * that touches it must run after setUpViews.
     */
    BadgeAdapter badgeAdapter;


    @ColorRes(R.color.blue1)
    int blueColor;

    @Bean
    AccountController accountController;

    @Bean
    LibraryDAO libraryDAO;

    private User user;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

    @Click(R.id.back)
    void close() {
        this.finish();
    }

    /**
     * Runs off the UI thread because the account call blocks. The string from handleResponse
     * drives the switch: 'again' submits the same request again, 'handler' means success, and any
     * other value is shown as the error text. Example: a response classified as 'again' twice
     * leads to three requests for the same id.
     */
    @Background(id = "longtask.")
    void loadBadges(String id) {
        GetBadgesResponse res = accountController.getBadges(new GetBadgeRequest(id));

        String r = handleResponse(res);

        switch (r) {
            case "again": {
                // The call goes through the overriding method in BadgeActivity_, so the retry is
                // queued on the executor as a new task rather than run inside this one.
                loadBadges(id);
                break;
            }
            case "handler": {
                //OK
                List<Badge> badges = res.getBadges();
                // An empty list skips showBadges, so hideProgress is called directly on this path.
                if (!badges.isEmpty()) {
                    showBadges(badges);
                } else {
                    hideProgress();
                }
            }
            break;
            default: {
                showError(r);
            };
        }

    }


    /**
     * Hides the spinner, then replaces the adapter's items; notifyDataSetChanged makes the list
     * redraw with the new rows.
     */
    @UiThread
    <T> void showBadges(List<Badge> badges) {
        hideProgress();
        badgeAdapter.setItems(badges);
        badgeAdapter.notifyDataSetChanged();

    }

    /**
     * Hides the spinner and shows the message in a long snackbar anchored on the window's content
     * view.
     */
    @UiThread
    void showError(String message) {
        progressBar.setVisibility(View.GONE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }


    /**
     * Runs once the layout's views are bound. badgeAdapter is created before loadBadges starts
     * because showBadges later writes into it.
     */
    @Override
    @AfterViews
    void setUpViews() {
        super.setUpViews();
        setSupportActionBar(toolbar);


        user=libraryDAO.getUser();

        List<Badge> badges = new ArrayList<>();

        badgeAdapter = new BadgeAdapter(this, badges);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(new SlideInBottomAnimatorAdapter(badgeAdapter, recyclerView));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(badgeAdapter);

        nameView.setText(userName);

        loadBadges(userId);
    }

    /**
     * Same flow as loadBadges but calls the parameterless getBadges. Retries re-enter through the
     * override, and an empty success list leaves the progress bar as it is.
     */
    @Background(id = "longtask.")
    void reloadBadges() {

        GetBadgesResponse res = accountController.getBadges();

        String r = handleResponse(res);

        switch (r) {
            case "again": {
                reloadBadges();
                break;
            }
            case "handler": {
                //OK
                List<Badge> badges = res.getBadges();
                if (!badges.isEmpty()) {
                    showBadges(badges);
                }
            }
            break;
            default:
                showError(r);
        }

    }

    /**
     * Posted to the UI thread because loadBadges calls it from the background thread.
     */
    @UiThread
    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

}
