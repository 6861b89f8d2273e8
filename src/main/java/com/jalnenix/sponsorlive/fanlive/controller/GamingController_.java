/*
 * Hands out one shared GamingController per process, created on the first getInstance_ call from
 * the application context. Both cookie interceptor instances are assigned before afterInjection
 * builds the client.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor_;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GamingController_
    extends GamingController
{

    private Context context_;
    private static GamingController_ instance_;

    private GamingController_(Context context) {
        context_ = context;
    }

    public static GamingController_ getInstance_(Context context) {
        if (instance_ == null) {
            // Construction runs with no view-change notifier set, and the previous one is restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new GamingController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * afterInjection passes both interceptor fields to the OkHttp builder, so they must be set
     * before it is called.
     */
    private void init_() {
        addCookiesInterceptor = AddCookiesInterceptor_.getInstance_(context_);
        receivedCookiesInterceptor = ReceivedCookiesInterceptor_.getInstance_(context_);
        afterInjection();
    }

}
