/*
 * An OkHttp interceptor that hands each request unchanged to the rest of the chain and returns
 * whatever response comes back. It holds a Fanlive application reference, an AppPref_ preferences
 * object and a context, though the shown intercept body only reads the context for a connectivity
 * check.
 */
package com.jalnenix.sponsorlive.fanlive.controller.interceptor;

import android.content.Context;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;
import com.jalnenix.sponsorlive.fanlive.util.ConnectivityUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class OfflineInterceptor implements Interceptor {
    @App
    Fanlive fanlive;
    Context mContext;
    @Pref
    AppPref_ appPref;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if(!ConnectivityUtils.isConnected(mContext)){
        }
        // proceed runs the remaining interceptors and the network call. Any IOException it throws
        // reaches the OkHttp caller untouched.
        return chain.proceed(request);
    }
}
