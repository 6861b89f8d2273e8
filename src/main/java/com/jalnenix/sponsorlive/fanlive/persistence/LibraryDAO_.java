/*
 * Extends LibraryDAO with a single shared instance, created on first request and bound to the
 * application context so that it does not hold on to the caller's context.
 */
package com.jalnenix.sponsorlive.fanlive.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LibraryDAO_
        extends LibraryDAO {

    private static LibraryDAO_ instance_;

    private Context context_;

    private LibraryDAO_(Context context) {
        context_ = context;
    }

    public static LibraryDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is cleared during construction and restored
            // afterwards, leaving the caller's notifier as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new LibraryDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
