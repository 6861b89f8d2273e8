/*
 * Seven strings, credentials first and then device details, each set only through the constructor
 * and read through getters.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * E-mail sign-in: keys "email", "password" and the device keys of the sign-up requests.
 */
public class SignInRequest {

    private String email;
    private String password;
    /**
     * These five device fields also appear, with the same names, in the social sign-in body and in
     * all three sign-up bodies.
     */
    private String device_os;
    private String device_version;
    private String app_version;
    private String fcm_id;
    private String imei;

    /**
     * Leaves all seven fields null.
     */
    public SignInRequest() {
    }

    /**
     * Seven String parameters in a row, so the compiler cannot catch two that are swapped, such as
     * device_version and app_version.
     */
    public SignInRequest(String email, String password, String device_os, String device_version, String app_version, String fcm_id, String imei) {
        this.email = email;
        this.password = password;
        this.device_os = device_os;
        this.device_version = device_version;
        this.app_version = app_version;
        this.fcm_id = fcm_id;
        this.imei = imei;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getDevice_os() {
        return device_os;
    }

    public String getDevice_version() {
        return device_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getFcm_id() {
        return fcm_id;
    }

    public String getImei() {
        return imei;
    }
}
