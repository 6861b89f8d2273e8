/*
 * Hands out one shared DeviceController per process, built on the first getInstance_ call from the
 * application context. The cookie interceptor instance is assigned before afterInjection runs,
 * because that method reads it.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceController_
    extends DeviceController
{

    private Context context_;
    private static DeviceController_ instance_;

    private DeviceController_(Context context) {
        context_ = context;
    }

    public static DeviceController_ getInstance_(Context context) {
        if (instance_ == null) {
            // Construction runs with no view-change notifier set, and the caller's notifier is put
            // back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DeviceController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        addCookiesInterceptor = AddCookiesInterceptor_.getInstance_(context_);
        afterInjection();
    }

}
