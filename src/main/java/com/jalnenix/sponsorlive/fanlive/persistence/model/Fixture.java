/*
 * Plain JSON holder for a fixture's id and name. Unknown keys are ignored, and both fields stay
 * null when their keys are absent.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Fixture implements Serializable {
    private String fixture_id;
    private String fixture_name;

    public String getFixture_id() {
        return fixture_id;
    }

    public String getFixture_name() {
        return fixture_name;
    }

    public void setFixture_id(String fixture_id) {
        this.fixture_id = fixture_id;
    }

    public void setFixture_name(String fixture_name) {
        this.fixture_name = fixture_name;
    }
}
