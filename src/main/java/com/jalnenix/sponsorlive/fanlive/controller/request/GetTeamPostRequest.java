package com.jalnenix.sponsorlive.fanlive.controller.request;

import com.jalnenix.sponsorlive.fanlive.controller.model.Pagination;

/**
 * A page of one team's news: keys "pagination" ({"page", "n_posts"}) and "team_id".
 */
public class GetTeamPostRequest {

    private Pagination pagination;
    private String team_id;

    public GetTeamPostRequest() {
    }

    public GetTeamPostRequest(Pagination pagination, String team_id) {
        this.pagination = pagination;
        this.team_id = team_id;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getTeam_id() {
        return team_id;
    }
}
