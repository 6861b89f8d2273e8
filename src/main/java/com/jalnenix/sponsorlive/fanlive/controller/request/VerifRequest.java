package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Checks the installed app: keys "app_id" (package name) and "app_version".
 */
public class VerifRequest {

    private String app_id;
    private String app_version;

    public VerifRequest() {
    }

    public VerifRequest(String app_id, String app_version) {
        this.app_id = app_id;
        this.app_version = app_version;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }
}
