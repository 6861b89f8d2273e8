/*
 * Extends CommonResponse with one list; the annotation lets new server keys arrive without
 * breaking parsing.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Fixture;

import java.io.Serializable;
import java.util.List;

/**
 * The fixtures (rounds) of a league, under the key "fixtures".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetFixtureResponse extends CommonResponse implements Serializable {

    /**
     * Java serialization of this response also requires Fixture to be Serializable; a missing
     * fixtures key leaves the list null.
     */
    private List<Fixture> fixtures;

    public GetFixtureResponse() {
    }

    public List<Fixture> getFixtures() {
        return fixtures;
    }

    public void setFixtures(List<Fixture> fixtures) {
        this.fixtures = fixtures;
    }
}
