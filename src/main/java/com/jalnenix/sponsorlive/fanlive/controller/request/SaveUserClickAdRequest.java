/*
 * Adds user_id to the device_os and ad_id pair of SaveClickAdRequest; all three are set once
 * through the constructor.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Click on an ad by a signed-in user: keys "device_os", "ad_id", "user_id".
 */
public class SaveUserClickAdRequest {

    private String device_os;
    private String ad_id;
    private String user_id;

    public SaveUserClickAdRequest() {
    }

    /**
     * Three Strings in the order device_os, ad_id, user_id; a swapped argument still compiles.
     */
    public SaveUserClickAdRequest(String device_os, String ad_id, String user_id) {
        this.device_os = device_os;
        this.ad_id = ad_id;
        this.user_id = user_id;
    }

    public String getDevice_os() {
        return device_os;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
