/*
 * Shows the account's profile summary and a tabbed purchase screen. setUpViews starts a background
 * fetch of the user's details and sets up the pager. A successful response is merged into the
 * locally stored user, saved and rendered, which reveals the profile, tabs and invitation entry.
 * Claiming free tokens makes another background call, then posts sticky update events for other
 * screens and re-renders from the response. onRefresh redraws the token area from the stored user
 * without a network call.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.GamingUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.MainUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.fragment.BaseFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.BuyDiamsFragment_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.BuyTokensFragment_;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_buy)
public class BuyActivity extends BaseActivity implements BaseActivity.RefreshInfo {


    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.tabs)
    TabLayout tabLayout;

    @ViewById(R.id.picture)
    CircleImageView pictureView;

    @ViewById(R.id.team)
    CircleImageView teamView;

    @ViewById(R.id.name)
    TextView nameView;

    @ViewById(R.id.diams)
    TextView diamsView;

    @ViewById(R.id.tokens)
    TextView tokensView;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @ViewById(R.id.profile)
    LinearLayout profileLayout;

    @ViewById(R.id.token_layout)
    LinearLayout tokenLayout;

    @ViewById(R.id.progress_token)
    LinearLayout progressTokenLayout;

    @ViewById(R.id.buy)
    LinearLayout buyLayout;

    @ViewById(R.id.invitation)
    LinearLayout invitationLayout;

    @Bean
    AccountController accountController;

    @Bean
    LibraryDAO libraryDAO;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

    @StringRes(R.string.buy_successeful)
    String buySuccessMessage;

    @StringRes(R.string.buy_5_tokens)
    String buyTokensMessage;


    @ViewById(R.id.pager)
    ViewPager viewPager;

    /**
     * Built in setUpViews; the tab strip takes its labels from getPageTitle.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * Opens the sponsorship screen on top of this one without waiting for a result.
     */
    @Click(R.id.invitation)
    void openSponsorship() {
        SponsorshipActivity_.intent(this).start();
    }

    private User user;

    /**
     * loadUserDetails is started before the pager exists, but its results are posted to the UI
     * thread. They therefore run only after this method finishes, when tabLayout and viewPager are
     * already set up.
     */
    @AfterViews
    @Override
    void setUpViews() {
        super.setUpViews();
        setSupportActionBar(toolbar);

        loadUserDetails();

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Merges five fields from the response into the user read from LibraryDAO instead of replacing
     * it, so stored fields such as photo and team are kept. It then saves and renders the user.
     */
    @UiThread
    void showUserInfo(AccountResponse res) {

        user = libraryDAO.getUser();
        user.setFree_tokens(res.getUser().getFree_tokens());
        user.setQuote(res.getUser().getQuote());
        user.setTotal_token(res.getUser().getTotal_token());
        user.setPoints(res.getUser().getPoints());
        user.setInvitation_code(res.getUser().getInvitation_code());

        // Saved before rendering so that onRefresh and other readers of LibraryDAO see the same
        // values.
        user.save();

        // The free-token block is visible only while the user's free-tokens flag is true.
        if (user.getFree_tokens()) {
            tokenLayout.setVisibility(View.VISIBLE);
        } else {
            tokenLayout.setVisibility(View.GONE);
        }

        // Each image load has its own try block, so an exception (for example from a null favorite
        // team when reading its logo) skips only that image and the rest of the view still
        // updates.
        try {
            Picasso.with(this).load(user.getPhoto())
                    .placeholder(R.drawable.ic_anonymou)
                    .error(R.drawable.ic_anonymou)
                    .into(pictureView);
        } catch (Exception e) {
        }

        try {
            Picasso.with(this).load(user.getFavorite_team().getLogo())
                    .placeholder(R.drawable.ic_anonymou)
                    .error(R.drawable.ic_anonymou)
                    .into(teamView);
        } catch (Exception e) {
        }


        nameView.setText(user.getPseudo());

        // Concatenating with "" yields a String, so setText cannot take a numeric count as a
        // resource id.
        tokensView.setText("" + user.getTotal_token());


        // Swaps the spinner for the content, which stays hidden until the first successful load.
        progressBar.setVisibility(View.GONE);
        profileLayout.setVisibility(View.VISIBLE);

        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        invitationLayout.setVisibility(View.VISIBLE);

    }

    @UiThread
    void showError(String message) {
        progressBar.setVisibility(View.GONE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Click(R.id.back)
    void close() {
        this.finish();
    }

    /**
     * Sticky posts keep the latest event of each type, so screens that register with EventBus
     * later still receive the update. After posting, the new account values are shown here.
     */
    @UiThread
    void postUpdateEvents(AccountResponse res) {
        //Post Event to update main activity
        EventBus.getDefault().postSticky(new MainUpdateEvent());

        //Post Event to update gaming views
        EventBus.getDefault().postSticky(new GamingUpdateEvent());

        showUserInfo(res);

    }

    @Click(R.id.free_tokens)
    void onFreeTokensClick() {
        claimFreeTokens();
    }

    /**
     * Blocking account call run in the background. 'again' queues another attempt, success renders
     * only when the response has a user, and any other string is shown as the error.
     */
    @Background(id = "longtask.")
    void loadUserDetails() {
        AccountResponse res = accountController.getUserDetails();

        String r = handleResponse(res);

        switch (r) {
            case "again": {
                loadUserDetails();
                break;
            }
            case "handler": {
                //OK
                if (res.getUser() != null) {
                    showUserInfo(res);
                }
            }
            break;
            default:
                showError(r);
        }

    }

    /**
     * showPurchaseProgress is posted first, so the buy controls give way to the progress layout
     * while saveFreeTokens runs. On success, showPurchaseError shows the success text and restores
     * the buy controls, and then the update events are posted.
     */
    @Background(id = "longtask.")
    void claimFreeTokens() {
        showPurchaseProgress();
        AccountResponse res = accountController.saveFreeTokens();

        String r = handleResponse(res);

        switch (r) {
            case "again": {
                claimFreeTokens();
                break;
            }
            case "handler": {
                //OK
                showPurchaseError(String.format(buySuccessMessage, buyTokensMessage));
                postUpdateEvents(res);
                break;
            }

            default:
                showError(r);
        }

    }

    /**
     * Undoes showPurchaseProgress by hiding the token progress and restoring the buy layout, then
     * shows the message. The claim path uses it for the success text.
     */
    @UiThread
    void showPurchaseError(String message) {
        progressTokenLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.VISIBLE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @UiThread
    void showPurchaseProgress() {
        progressTokenLayout.setVisibility(View.VISIBLE);
        buyLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. Each fragment then gets the same request code, result code and data,
        // so each one has to check the request code itself.
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to every fragment.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called through BaseActivity.RefreshInfo. It only re-reads the stored user, so it shows
     * whatever was last saved, for example by showUserInfo.
     */
    @Override
    public void onRefresh() {
        user = libraryDAO.getUser();
        if (user.getFree_tokens()) {
            tokenLayout.setVisibility(View.VISIBLE);
        } else {
            tokenLayout.setVisibility(View.GONE);
        }
        tokensView.setText("" + user.getTotal_token());
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem is called
     * only the first time a position is needed.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment = null;

            // Position 0 gives the tokens purchase fragment and 1 the diamonds one; any other
            // position returns null.
            switch (position) {
                case 0: {
                    fragment = new BuyTokensFragment_();
                    break;
                }

                case 1: {
                    fragment = new BuyDiamsFragment_();
                    break;
                }

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same positions as getItem, and any other position yields null.
            String title = null;

            switch (position) {
                case 0:
                    title = getResources().getString(R.string.buy_tokens);
                    break;
                case 1:
                    title = getResources().getString(R.string.buy_diams);
                    break;
            }

            return title;
        }


    }

}
