package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Device API body (Jackson, read through the getter): key "deviceId", as in Device.
 */
public class DisconnectDeviceRequest {

    private String deviceId;

    public DisconnectDeviceRequest() {
    }

    public DisconnectDeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
