/*
 * Declares two Retrofit POST calls: one lists devices with an empty body, the other disconnects
 * the device described by a DisconnectDeviceRequest body.
 */
package com.jalnenix.sponsorlive.fanlive.controller.service;

import com.jalnenix.sponsorlive.fanlive.controller.request.DisconnectDeviceRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetDeviceListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceService {
    @POST("getDeviceList")
    Call<GetDeviceListResponse> getDeviceList(
    );
    @POST("disconnectDevice")
    Call<CommonResponse> disconnectDevice(
            @Body DisconnectDeviceRequest request
    );

}
