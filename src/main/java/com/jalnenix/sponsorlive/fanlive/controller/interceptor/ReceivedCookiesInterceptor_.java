/*
 * Supplies a single, lazily built ReceivedCookiesInterceptor bound to the application context. The
 * first getInstance_ call constructs it and runs init_ to inject appPref and fanlive. intercept
 * writes the token through appPref, so it depends on init_ having run, which getInstance_
 * guarantees before returning.
 */
package com.jalnenix.sponsorlive.fanlive.controller.interceptor;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceivedCookiesInterceptor_
    extends ReceivedCookiesInterceptor
{

    private static ReceivedCookiesInterceptor_ instance_;
    private Context context_;

    private ReceivedCookiesInterceptor_(Context context) {
        context_ = context;
    }

    public static ReceivedCookiesInterceptor_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReceivedCookiesInterceptor_(context.getApplicationContext());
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
