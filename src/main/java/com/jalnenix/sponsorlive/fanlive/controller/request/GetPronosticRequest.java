package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Matches of one fixture of a league: keys "league_id" and "fixture_id".
 */
public class GetPronosticRequest {

    private String league_id;
    private String fixture_id;

    public GetPronosticRequest() {
    }

    public GetPronosticRequest(String league_id, String fixture_id) {
        this.league_id = league_id;
        this.fixture_id = fixture_id;
    }

    public String getLeague_id() {
        return league_id;
    }

    public String getFixture_id() {
        return fixture_id;
    }
}
