/*
 * Holds the values of a sign-up request keyed by a twitter_id: name and pseudo fields, a team id,
 * device and app details, an FCM id, an invitation code and an IMEI. Every field is a String with
 * a getter and setter that keep its snake_case spelling. A bean-based binder therefore turns
 * getTwitter_id into the property twitter_id, so the wire names match the field names. Changing a
 * field name without its accessors, or the other way round, makes the two drift apart.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

public class SignUpTwitterRequest {

    private String email;
    private String twitter_id;
    private String first_name;
    private String last_name;
    private String pseudo;
    private String team_id;
    private String device_os;
    private String device_version;
    private String app_version;
    private String fcm_id;
    private String invitation_code;
    private String imei;




    /**
     * Assigns all twelve values in parameter order, so positional callers must pass
     * invitation_code second to last and imei last. Every parameter is a String, so swapping two
     * neighbouring arguments still compiles and silently stores values in the wrong fields.
     */
    public SignUpTwitterRequest(String email, String twitter_id, String first_name, String last_name, String pseudo, String team_id, String device_os, String device_version, String app_version, String fcm_id, String invitation_code,String imei) {
        this.email = email;
        this.twitter_id = twitter_id;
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

    /**
     * Leaves every field null, so a reflective binder can create an empty instance and fill it
     * through the setters. Any field absent from the input stays null.
     */
    public SignUpTwitterRequest() {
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

    public String getEmail() {
        return email;
    }

    public String getFcm_id() {
        return fcm_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getImei() {
        return imei;
    }

    public String getInvitation_code() {
        return invitation_code;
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

    public String getTwitter_id() {
        return twitter_id;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFcm_id(String fcm_id) {
        this.fcm_id = fcm_id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPseudo(String pseudo) {
        this.pseudo = pseudo;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTwitter_id(String twitter_id) {
        this.twitter_id = twitter_id;
    }
}
