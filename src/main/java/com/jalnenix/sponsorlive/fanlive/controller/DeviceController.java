/*
 * Wraps two device endpoints, under the REST base address plus "device/", in blocking calls.
 * afterInjection builds an OkHttp client with the cookie interceptor, a Retrofit instance with a
 * Jackson converter and the DeviceService proxy, in that order. Both request methods then run
 * synchronously on the caller's thread. Each returns the parsed body, or null after an error
 * status or an IOException.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

import com.activeandroid.util.Log;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor;
import com.jalnenix.sponsorlive.fanlive.controller.request.DisconnectDeviceRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetDeviceListResponse;
import com.jalnenix.sponsorlive.fanlive.controller.service.DeviceService;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@EBean(scope = EBean.Scope.Singleton)
public class DeviceController {

    /**
     * Retrofit resolves endpoint paths against this URL and rejects a base URL that does not end
     * in "/", so the trailing slash of "device/" is required.
     */
    public static final String BASE_URL = ServerAddresses.BASE_REST.getValue() + "device/";
    private DeviceService deviceService;
    private Retrofit retrofit;

    private OkHttpClient okHttpClient;

    @Bean
    AddCookiesInterceptor addCookiesInterceptor;

    /**
     * Must run before either request method, since deviceService is null until then; it reads
     * addCookiesInterceptor, so that field must already be assigned.
     */
    @AfterInject
    public void afterInjection() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(addCookiesInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient)
                .build();

        deviceService = retrofit.create(DeviceService.class);
    }

    public CommonResponse disconnectDevice(DisconnectDeviceRequest request){
        Response<CommonResponse> response;
        CommonResponse object = null;
        try {
            response = deviceService.disconnectDevice(request).execute();
            object = response.body();
            // Retrofit sets errorBody only for non-2xx responses, and body() is then null, so the
            // server's error text is logged and null is returned.
            if (response.errorBody() != null) {
                Log.i("fanlive-errors", response.errorBody().string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }

    public CommonResponse getDeviceList(){
        Response<GetDeviceListResponse> response;
        CommonResponse object = null;
        try {
            response = deviceService.getDeviceList().execute();
            // Compiles only because GetDeviceListResponse extends CommonResponse; callers that
            // need the list must cast the result back.
            object = response.body();
            if (response.errorBody() != null) {
                Log.i("fanlive-errors", response.errorBody().string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }
}
