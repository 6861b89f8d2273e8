package com.jalnenix.sponsorlive.fanlive.controller.interceptor;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class AddCookiesInterceptor implements Interceptor {

    @App
    Fanlive fanlive;
    @Pref
    AppPref_ appPref;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Sends the session token stored by ReceivedCookiesInterceptor back in the same "token"
        // header; without one (guest) the request goes out unchanged.
        String token = appPref.token().get();
        if (token != null && !token.isEmpty())
            request = request.newBuilder().header("token", token).build();
        return chain.proceed(request);
    }
}
