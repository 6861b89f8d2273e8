/*
 * Response body for one tournament: Jackson fills tournament through its setter, ignores unknown
 * keys, and inherits the shared keys from CommonResponse.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;

import java.io.Serializable;

/**
 * The current tournament, under the key "tournament".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTournamentInfoResponse extends CommonResponse implements Serializable {

    /**
     * Null when the "tournament" key is missing from the answer.
     */
    private Tournament tournament;

    public GetTournamentInfoResponse() {
    }

    public Tournament getTournament() {
        return tournament;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }
}
