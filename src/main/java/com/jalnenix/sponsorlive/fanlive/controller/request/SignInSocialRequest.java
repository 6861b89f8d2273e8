/*
 * Eight strings: a login type, the email and social id, then the five device fields of
 * SignInRequest, all set once by the constructor.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Social sign-in: keys "login_type" (FACEBOOK, GOOGLE or TWITTER), "email", "social_id" and the device keys.
 */
public class SignInSocialRequest {

    /**
     * A plain String, not an enum, so nothing in this class restricts it to the three listed
     * values.
     */
    private String login_type;
    private String email;
    private String social_id;
    private String device_os;
    private String device_version;
    private String app_version;
    private String fcm_id;
    private String imei;

    /**
     * Leaves all eight fields null.
     */
    public SignInSocialRequest() {
    }

    /**
     * Eight String parameters; login_type comes first and social_id third, and a swap of any two
     * still compiles.
     */
    public SignInSocialRequest(String login_type, String email, String social_id, String device_os, String device_version, String app_version, String fcm_id, String imei) {
        this.login_type = login_type;
        this.email = email;
        this.social_id = social_id;
        this.device_os = device_os;
        this.device_version = device_version;
        this.app_version = app_version;
        this.fcm_id = fcm_id;
        this.imei = imei;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getEmail() {
        return email;
    }

    public String getSocial_id() {
        return social_id;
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
