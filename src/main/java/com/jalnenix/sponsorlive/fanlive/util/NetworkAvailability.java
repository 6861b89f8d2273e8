/*
 * Singleton that registers one ConnectivityManager callback and turns each network gain or loss
 * into a ConnectionChangedEvent. The callbacks run off the main thread, so each event goes through
 * postConnectionChangedEvent, which AndroidAnnotations runs on the UI thread before EventBus
 * delivers it.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import com.jalnenix.sponsorlive.fanlive.otto.events.ConnectionChangedEvent;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;

/**
 * Watches the device's connectivity and posts a ConnectionChangedEvent on the EventBus at each change.
 */
@EBean(scope = EBean.Scope.Singleton)
public class NetworkAvailability {

    /**
     * Guards against a second callback registration when the method is called again.
     */
    private boolean registered;

    public void registerNetworkAvailability(final Context context) {
        if (registered) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns without setting registered, so a later call can try again.
        if (cm == null) return;
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                postConnectionChangedEvent(new ConnectionChangedEvent(true));
            }

            @Override
            public void onLost(Network network) {
                // Rechecks instead of sending false, since another network may still be up, e.g.
                // Wi-Fi lost while mobile data stays connected.
                postConnectionChangedEvent(new ConnectionChangedEvent(ConnectivityUtils.isConnected(context)));
            }
        });
        registered = true;
    }

    /**
     * Must not be private so the generated subclass can override it and move the post to the main
     * thread.
     */
    @UiThread
    void postConnectionChangedEvent(ConnectionChangedEvent event) {
        EventBus.getDefault().post(event);
    }
}
