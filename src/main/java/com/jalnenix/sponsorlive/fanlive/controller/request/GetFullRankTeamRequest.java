package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Full club ranking around one team: key "team_id".
 */
public class GetFullRankTeamRequest {

    private String team_id;

    public GetFullRankTeamRequest() {
    }

    public GetFullRankTeamRequest(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_id() {
        return team_id;
    }
}
