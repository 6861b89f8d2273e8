package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseMap;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseStatus;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of every screen: injected messages and reporters, the EventBus registration that the
 * screens' @Subscribe methods rely on, the response check and the setup hooks the screens override.
 */
@EActivity
public abstract class BaseActivity extends AppCompatActivity {

    /** Implemented by a host activity whose fragments ask it to reload the user's info. */
    public interface RefreshInfo {
        void onRefresh();
    }

    @StringRes(R.string.error_connection_ops)
    String connectionErrorMessage;

    @StringRes(R.string.error_try_again)
    String tryAgainMessage;

    @Bean
    GoogleAdWordsReporter adWordsReporter;

    @Bean
    GoogleAnalyticsReporter analyticsReporter;

    @Override
    protected void onStart() {
        super.onStart();
        registerBus(this);
    }

    @Override
    protected void onStop() {
        unregisterBus(this);
        super.onStop();
    }

    /** Registers a subscriber on the default bus; a class without @Subscribe methods is skipped. */
    public static void registerBus(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) return;
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method in this class
        }
    }

    public static void unregisterBus(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber);
    }

    /** True when the permission request was answered and every permission in it was granted. */
    static boolean allGranted(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    /**
     * Checks a controller response: "again" when the call timed out and should be retried,
     * "handler" on success, otherwise the message to show the user.
     */
    String handleResponse(CommonResponse response) {
        return responseResult(this, response, connectionErrorMessage, tryAgainMessage);
    }

    public static String responseResult(android.content.Context context, CommonResponse response,
                        String connectionError, String tryAgain) {
        if (response == null) {
            return connectionError;
        }
        if (Boolean.TRUE.equals(response.getThread())) {
            return "again";
        }
        if (response.getResponseStatus() == ResponseStatus.SUCCESS) {
            return "handler";
        }
        if (response.getResponseStatus() == null && response.getResponseText() == null) {
            return tryAgain;
        }
        return ResponseMap.getError(response.getResponseText(), context);
    }

    // Setup hooks: screens override one of these with their @AfterViews method and call super.
    void setupViews() {
    }

    void initViews() {
    }

    void setUp() {
    }

    void setup() {
    }

    void setUpViews() {
    }

    void setUpContent() {
    }

    void setupToolbar() {
    }
}
