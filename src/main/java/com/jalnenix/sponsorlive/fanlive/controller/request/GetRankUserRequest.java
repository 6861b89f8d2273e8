/*
 * Same shape as the club ranking body: one tournament_id, set only by the constructor.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * User ranking of a tournament: key "tournament_id".
 */
public class GetRankUserRequest {

    private String tournament_id;

    /**
     * Leaves tournament_id null.
     */
    public GetRankUserRequest() {
    }

    public GetRankUserRequest(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getTournament_id() {
        return tournament_id;
    }
}
