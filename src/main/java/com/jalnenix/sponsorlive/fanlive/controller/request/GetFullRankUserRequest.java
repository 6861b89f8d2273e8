package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Full user ranking around one user: key "user_id".
 */
public class GetFullRankUserRequest {

    private String user_id;

    public GetFullRankUserRequest() {
    }

    public GetFullRankUserRequest(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
