package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Token or diamond packs on sale: keys "device_os" and "type" ("token" or "diams").
 */
public class GetTokensRequest {

    private String device_os;
    private String type;

    public GetTokensRequest() {
    }

    public GetTokensRequest(String device_os, String type) {
        this.device_os = device_os;
        this.type = type;
    }

    public String getDevice_os() {
        return device_os;
    }

    public String getType() {
        return type;
    }
}
