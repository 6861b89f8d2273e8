package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Click on an ad by a guest: keys "device_os" and "ad_id".
 */
public class SaveClickAdRequest {

    private String device_os;
    private String ad_id;

    public SaveClickAdRequest() {
    }

    public SaveClickAdRequest(String device_os, String ad_id) {
        this.device_os = device_os;
        this.ad_id = ad_id;
    }

    public String getDevice_os() {
        return device_os;
    }

    public String getAd_id() {
        return ad_id;
    }
}
