/*
 * Carries one league_id, fixed at construction because the class has no setter.
 */
package com.jalnenix.sponsorlive.fanlive.controller.request;

/**
 * Fixtures (rounds) of one league: key "league_id".
 */
public class GetFixtureRequest {

    private String league_id;

    /**
     * Leaves league_id null; nothing else in the class can set it.
     */
    public GetFixtureRequest() {
    }

    public GetFixtureRequest(String league_id) {
        this.league_id = league_id;
    }

    public String getLeague_id() {
        return league_id;
    }
}
