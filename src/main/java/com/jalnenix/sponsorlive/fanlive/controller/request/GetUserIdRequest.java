package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Public details of one user: key "user_id".
 */
public class GetUserIdRequest {

    private String user_id;

    public GetUserIdRequest() {
    }

    public GetUserIdRequest(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
