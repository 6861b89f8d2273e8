/*
 * Supplies a single, lazily built OfflineInterceptor bound to the application context. The first
 * getInstance_ call constructs it and runs init_ to set the inherited appPref and fanlive fields.
 * Later calls return that stored instance, whatever context they pass.
 */
package com.jalnenix.sponsorlive.fanlive.controller.interceptor;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfflineInterceptor_
    extends OfflineInterceptor
{

    private static OfflineInterceptor_ instance_;
    private Context context_;

    private OfflineInterceptor_(Context context) {
        context_ = context;
    }

    public static OfflineInterceptor_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped out while init_ runs and restored
            // straight after. This keeps construction from being tied to whatever view is being
            // set up at that moment.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new OfflineInterceptor_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * init_ fills only appPref and fanlive. The inherited mContext field is not assigned here.
     */
    private void init_() {
        appPref = new AppPref_(context_);
        fanlive = Fanlive_.getInstance();
    }

}
