/*
 * Keeps one process-wide Logger_, created on the first getInstance_ call from the application
 * context, so later callers get the same object no matter which context they pass.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Logger_
    extends Logger
{

    private static Logger_ instance_;
    private Context context_;

    private Logger_(Context context) {
        context_ = context;
    }

    public static Logger_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside during construction and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Logger_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Fills the inherited app field with the application instance before the singleton is
        // handed out.
        app = Fanlive_.getInstance();
    }

}
