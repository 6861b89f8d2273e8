/*
 * An OkHttp interceptor that lets the request run first and then looks at the response. If the
 * response carries a non-empty "token" header, the value is saved to the token preference in
 * AppPref_. The response itself is always returned unchanged, so the stored token stays current
 * for any code that reads it from preferences.
 */
package com.jalnenix.sponsorlive.fanlive.controller.interceptor;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class ReceivedCookiesInterceptor implements Interceptor {

    @App
    Fanlive fanlive;
    @Pref
    AppPref_ appPref;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        // The null check must come before isEmpty because header returns null when the header is
        // absent. A missing or empty header leaves the previously stored token as it was.
        if (originalResponse.header("token") != null && !originalResponse.header("token").isEmpty())
            appPref.token().put(originalResponse.header("token"));
        return originalResponse;
    }
}
