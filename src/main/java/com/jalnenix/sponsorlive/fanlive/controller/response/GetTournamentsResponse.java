/*
 * Response body for a list of tournaments, filled by Jackson through setTournaments alongside the
 * keys inherited from CommonResponse.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;

import java.io.Serializable;
import java.util.List;

/**
 * The tournaments, under the key "tournaments". Screens add to the list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTournamentsResponse extends CommonResponse implements Serializable {

    /**
     * getTournaments returns this same list object, so items a screen adds change this response;
     * it is null when the key is absent.
     */
    private List<Tournament> tournaments;

    public GetTournamentsResponse() {
    }

    public List<Tournament> getTournaments() {
        return tournaments;
    }

    public void setTournaments(List<Tournament> tournaments) {
        this.tournaments = tournaments;
    }
}
