/*
 * Supplies the single TeamController_ instance: on the first getInstance_ call it stores the
 * application context, fills both cookie interceptor fields from their own singletons, then runs
 * afterInjection, so the Retrofit client is ready before the instance is returned.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor_;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamController_ extends TeamController {
    private Context context_;
    private static TeamController_ instance_;

    private TeamController_(Context context) {
        context_ = context;
    }

    public static TeamController_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside during construction and restored
            // afterwards, leaving any caller's notifier untouched.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TeamController_(context.getApplicationContext());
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
