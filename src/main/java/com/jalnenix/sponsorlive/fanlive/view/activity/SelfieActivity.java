/*
 * Shows the user's selfie hub. After views are bound, setupViews reads the stored user and calls
 * loadSelfie as a background task. loadSelfie asks the gaming controller for the user's selfie,
 * then shows either the "mine" panel when one exists or the "take" panel, through updateVisibility
 * on the UI thread. Clicks open the take, list and detail screens, and the detail screen gets the
 * loaded selfie. A sticky SelfieAddEvent, delivered on the main thread, switches to the "mine"
 * panel and reloads.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetSelfieUserResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.SelfieAddEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Selfie;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_selfie)
public class SelfieActivity extends BaseActivity {

    @Bean
    LibraryDAO libraryDao;

    @Bean
    GamingController gamingController;

    @StringRes(R.string.unexpected_error_try_again)
    String errorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String errorMessageWithCode;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.mine)
    LinearLayout mineLayout;

    @ViewById(R.id.take)
    LinearLayout takeLayout;

    private Selfie userSelfie;
    private User user;

    @Click(R.id.back)
    void onBackClicked() {
        finish();
    }

    /**
     * isTake is a boxed Boolean and is unboxed by the if, so passing null throws a
     * NullPointerException.
     */
    @UiThread
    <T> void updateVisibility(Boolean isTake) {
        if (isTake) {
            takeLayout.setVisibility(View.VISIBLE);
            mineLayout.setVisibility(View.GONE);
        } else {
            takeLayout.setVisibility(View.GONE);
            mineLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anchored to the window's content view, so the message shows whatever the layout holds.
     */
    @UiThread
    void showSnackbar(String msg) {
        Snackbar.make(getWindow().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

    @AfterViews
    @Override
    void setupViews() {
        super.setupViews();

        setSupportActionBar(toolbar);

        user = libraryDao.getUser();

        loadSelfie();
    }

    @Click(R.id.take)
    void onTakeClicked() {
        SelfieTakeActivity_.intent(this).start();
    }

    @Click(R.id.all)
    void onListClicked() {
        SelfieListActivity_.intent(this).start();
    }

    /**
     * userSelfie stays null until loadSelfie has found a selfie, so the detail screen then
     * receives null.
     */
    @Click(R.id.mine)
    void onMineClicked() {
        SelfieDetailActivity_.intent(this)
                .selfie(userSelfie)
                .mine(true)
                .start();
    }

    /**
     * handleResponse turns the response into a status string. "again" makes the request again
     * through loadSelfie, "handler" means the response is usable, and any other value is itself
     * shown as the snackbar text.
     */
    @Background(id = "longtask.")
    void loadSelfie() {
        GetSelfieUserResponse response = gamingController.getSelfieUser();
        String status = handleResponse(response);

        switch (status) {
            case "again":
                loadSelfie();
                break;
            case "handler":
                if (response.getUserSelfie() != null) {
                    userSelfie = response.getUserSelfie();
                    updateVisibility(false);
                } else {
                    updateVisibility(true);
                }
                break;
            default:
                showSnackbar(status);
                break;
        }
    }

    /**
     * Removing the sticky event first stops it being delivered again to later subscribers. The
     * panels are switched right away, before the reload confirms the new selfie.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelfieAdded(SelfieAddEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        mineLayout.setVisibility(View.VISIBLE);
        takeLayout.setVisibility(View.GONE);

        loadSelfie();
    }

}
