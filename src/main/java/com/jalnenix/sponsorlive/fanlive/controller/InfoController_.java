/*
 * Supplies the single InfoController_ instance, wiring both cookie interceptors from the
 * application context before running afterInjection. getInstance_ builds it on the first call and
 * returns the same object afterwards.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor_;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoController_ extends InfoController {
    private Context context_;
    private static InfoController_ instance_;

    private InfoController_(Context context) {
        context_ = context;
    }

    public static InfoController_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so a short-lived Activity
            // passed in is not held by the process-wide singleton.
            instance_ = new InfoController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        addCookiesInterceptor = AddCookiesInterceptor_.getInstance_(context_);
        receivedCookiesInterceptor = ReceivedCookiesInterceptor_.getInstance_(context_);
        afterInjection();
    }

}
