package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Current tournament, with the user's rank when "user_id" is not empty.
 */
public class GetTournamentInfoRequest {

    private String user_id;

    public GetTournamentInfoRequest() {
    }

    public GetTournamentInfoRequest(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
