/*
 * Holds user_id, set only through the constructor because the class has no setter.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Badges of one user: key "user_id".
 */
public class GetBadgeRequest {

    private String user_id;

    /**
     * Leaves user_id null.
     */
    public GetBadgeRequest() {
    }

    public GetBadgeRequest(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
