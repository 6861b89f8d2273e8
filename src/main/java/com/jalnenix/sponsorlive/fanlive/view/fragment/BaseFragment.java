package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.support.v4.app.Fragment;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter;
import com.jalnenix.sponsorlive.fanlive.view.activity.BaseActivity;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.res.StringRes;

/**
 * Base of the app's fragments: injected messages and reporter, EventBus registration for the
 * fragments' @Subscribe methods, the response check and the hooks the fragments override.
 */
@EFragment
public abstract class BaseFragment extends Fragment {

    @StringRes(R.string.error_connection_ops)
    String connectionErrorMessage;

    @StringRes(R.string.error_try_again)
    String tryAgainMessage;

    @Bean
    GoogleAdWordsReporter adWordsReporter;

    @Override
    public void onStart() {
        super.onStart();
        BaseActivity.registerBus(this);
    }

    @Override
    public void onStop() {
        BaseActivity.unregisterBus(this);
        super.onStop();
    }

    /** "again" to retry, "handler" on success, otherwise the message to show (see BaseActivity). */
    String handleResponse(CommonResponse response) {
        return BaseActivity.responseResult(getContext(), response, connectionErrorMessage, tryAgainMessage);
    }

    // Hooks: @AfterInject (afterInjection) and @AfterViews methods the fragments override.
    @AfterInject
    void afterInjection() {
    }

    void onViewsReady() {
    }

    void setUp() {
    }

    void initViews() {
    }
}
