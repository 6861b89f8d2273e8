/*
 * Holds one process-wide GoogleAdWordsReporter_, built on the first getInstance_ call and returned
 * unchanged on every call after.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoogleAdWordsReporter_
    extends GoogleAdWordsReporter
{

    private static GoogleAdWordsReporter_ instance_;
    private Context context_;

    private GoogleAdWordsReporter_(Context context) {
        context_ = context;
    }

    public static GoogleAdWordsReporter_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the instance is built and put
            // back once init_ returns.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, not the caller's, so the cached instance holds no
            // activity; the argument of later calls is ignored.
            instance_ = new GoogleAdWordsReporter_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
