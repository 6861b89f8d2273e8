/*
 * Keeps one process-wide NetworkAvailability instance, built on first request from the application
 * context. It also moves posting of connection-change events onto the UI thread, where the
 * parent's posting logic then runs.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.otto.events.ConnectionChangedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkAvailability_
    extends NetworkAvailability
{

    private static NetworkAvailability_ instance_;
    private Context context;

    private NetworkAvailability_(Context context) {
        this.context = context;
    }

    public static NetworkAvailability_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped out for null while the instance is built
            // and initialized, then put back, so construction runs with no notifier installed.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored so the shared instance is not tied to the caller's
            // context.
            instance_ = new NetworkAvailability_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

    // Delivers the event on the UI thread.
    @Override
    public void postConnectionChangedEvent(final ConnectionChangedEvent event) {
        // The parent's method runs later on the UI thread, with zero delay, not on the caller's
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NetworkAvailability_.super.postConnectionChangedEvent(event);
            }
        }, 0L);
    }

}
