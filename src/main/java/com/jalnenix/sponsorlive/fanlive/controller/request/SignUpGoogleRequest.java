/*
 * Google counterpart of the Facebook sign-up body: twelve strings in the same order, set only
 * through the constructor.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Google sign-up; its getters feed the multipart parts of the same names.
 */
public class SignUpGoogleRequest {

    private String email;
    /**
     * Takes the place of facebook_id, so a caller moving between the two sign-up paths passes the
     * Google id in this second slot.
     */
    private String google_id;
    private String first_name;
    private String last_name;
    private String pseudo;
    /**
     * Taken as text, like every other field in this class.
     */
    private String team_id;
    private String device_os;
    private String device_version;
    private String app_version;
    private String fcm_id;
    private String invitation_code;
    private String imei;

    /**
     * Leaves every field null.
     */
    public SignUpGoogleRequest() {
    }

    /**
     * Twelve positional Strings; email comes first and google_id second, and swapping those two,
     * or any other pair, still compiles.
     */
    public SignUpGoogleRequest(String email, String google_id, String first_name, String last_name, String pseudo, String team_id, String device_os, String device_version, String app_version, String fcm_id, String invitation_code, String imei) {
        this.email = email;
        this.google_id = google_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.pseudo = pseudo;
        this.team_id = team_id;
        this.device_os = device_os;
        this.device_version = device_version;
        this.app_version = app_version;
        this.fcm_id = fcm_id;
        this.invitation_code = invitation_code;
        this.imei = imei;
    }

    public String getEmail() {
        return email;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPseudo() {
        return pseudo;
    }

    public String getTeam_id() {
        return team_id;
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

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getImei() {
        return imei;
    }
}
