/*
 * Wraps a single tournament_id, fixed at construction because there is no setter.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Club ranking of a tournament: key "tournament_id".
 */
public class GetRankTeamRequest {

    private String tournament_id;

    /**
     * The no-arg form leaves tournament_id null, with no later way to fill it.
     */
    public GetRankTeamRequest() {
    }

    public GetRankTeamRequest(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getTournament_id() {
        return tournament_id;
    }
}
