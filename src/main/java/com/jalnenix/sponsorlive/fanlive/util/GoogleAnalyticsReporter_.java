/*
 * Keeps one process-wide GoogleAnalyticsReporter_, built and set up on the first getInstance_ call
 * and returned as is afterwards.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoogleAnalyticsReporter_
    extends GoogleAnalyticsReporter
{

    private static GoogleAnalyticsReporter_ instance_;
    private Context context_;

    private GoogleAnalyticsReporter_(Context context) {
        context_ = context;
    }

    public static GoogleAnalyticsReporter_ getInstance_(Context context) {
        if (instance_ == null) {
            // Sets aside the current view-change notifier while the instance is built and
            // initialised, then puts it back.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Stores the application context rather than the caller's; the context passed on later
            // calls is ignored.
            instance_ = new GoogleAnalyticsReporter_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Fills the inherited app field that the report methods use to reach the tracker; this
        // runs once, before the first instance is returned.
        app = Fanlive_.getInstance();
    }

}
