/*
 * Carries the device OS, device version, app version and FCM id of an update, each a String
 * reachable through a snake_case getter and setter.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

public class UpdateFcmRequest {
    private String device_os;
    private String device_version;
    private String app_version;
    private String fcm_id;

    /**
     * This is the only constructor, so every instance starts from four supplied values in the
     * order OS, device version, app version, FCM id. An empty instance can only be made by passing
     * nulls explicitly.
     */
    public UpdateFcmRequest(String device_os, String device_version, String app_version, String fcm_id) {
        this.device_os = device_os;
        this.device_version = device_version;
        this.app_version = app_version;
        this.fcm_id = fcm_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_os() {
        return device_os;
    }

    public String getDevice_version() {
        return device_version;
    }

    public String getFcm_id() {
        return fcm_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public void setFcm_id(String fcm_id) {
        this.fcm_id = fcm_id;
    }
}
