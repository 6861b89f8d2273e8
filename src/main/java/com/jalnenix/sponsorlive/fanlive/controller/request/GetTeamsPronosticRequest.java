package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Countries, leagues and teams as seen by one user: key "user_id".
 */
public class GetTeamsPronosticRequest {

    private String user_id;

    public GetTeamsPronosticRequest() {
    }

    public GetTeamsPronosticRequest(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
