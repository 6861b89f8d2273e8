/*
 * Supplies a single, lazily built AddCookiesInterceptor bound to the application context.
 * getInstance_ creates the object on the first call and runs init_, which fills the inherited
 * appPref and fanlive fields. Every later call returns that same object.
 */
package com.jalnenix.sponsorlive.fanlive.controller.interceptor;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddCookiesInterceptor_
    extends AddCookiesInterceptor
{

    private static AddCookiesInterceptor_ instance_;
    private Context context_;

    private AddCookiesInterceptor_(Context context) {
        context_ = context;
    }

    public static AddCookiesInterceptor_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context, not the caller's context, stops the long-lived
            // singleton from holding on to an Activity.
            instance_ = new AddCookiesInterceptor_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        appPref = new AppPref_(context_);
        fanlive = Fanlive_.getInstance();
    }

}
