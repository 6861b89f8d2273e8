/*
 * Wraps a list of Pronostic objects, under the name matchs, in the shared status fields. The list
 * stays null until setMatchs is called.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.jalnenix.sponsorlive.fanlive.persistence.model.Pronostic;

import java.io.Serializable;
import java.util.List;

public class GetPronosticResponse extends CommonResponse implements Serializable {
    private List<Pronostic> matchs;

    public GetPronosticResponse() {
    }

    public List<Pronostic> getMatchs() {
        return matchs;
    }

    public void setMatchs(List<Pronostic> matchs) {
        this.matchs = matchs;
    }
}
