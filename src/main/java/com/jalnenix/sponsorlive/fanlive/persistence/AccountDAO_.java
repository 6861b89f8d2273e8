/*
 * Extends AccountDAO with one lazily created shared instance that holds the application context
 * rather than the caller's, which could be a short-lived Activity.
 */
package com.jalnenix.sponsorlive.fanlive.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountDAO_
        extends AccountDAO {

    private static AccountDAO_ instance_;

    private Context context_;

    private AccountDAO_(Context context) {
        context_ = context;
    }

    public static AccountDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            // Construction runs with the view-change notifier set to null, and the caller's
            // previous notifier is put back unchanged afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AccountDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
