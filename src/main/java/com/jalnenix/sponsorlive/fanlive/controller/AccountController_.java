/*
 * Supplies the shared AccountController instance: getInstance_ builds it lazily, and init_ sets
 * the injected fields before calling afterInjection.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor_;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor_;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountController_
    extends AccountController
{

    private Context context_;
    private static AccountController_ instance_;

    private AccountController_(Context context) {
        context_ = context;
    }

    public static AccountController_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built and restored afterwards, so
            // building it does not register with the current notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the shared instance does not hold on to the
            // caller's context.
            instance_ = new AccountController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        this.appPref = new AppPref_(context_);
        fanlive = Fanlive_.getInstance();
        this.addCookiesInterceptor = AddCookiesInterceptor_.getInstance_(context_);
        this.receivedCookiesInterceptor = ReceivedCookiesInterceptor_.getInstance_(context_);
        afterInjection();
    }

}
