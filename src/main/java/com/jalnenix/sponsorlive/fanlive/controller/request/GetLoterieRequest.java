package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Lotteries in progress for one user: key "user_id".
 */
public class GetLoterieRequest {

    private String user_id;

    public GetLoterieRequest() {
    }

    public GetLoterieRequest(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
