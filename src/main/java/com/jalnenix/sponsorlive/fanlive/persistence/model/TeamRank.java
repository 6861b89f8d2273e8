/*
 * One row of the club ranking as sent by the server, read by Jackson through the setters, with the
 * club nested as a Team; nothing here is written to the database.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * A club's line in the club ranking. JSON keys equal the field names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class TeamRank implements Serializable {

    /**
     * Built from the nested JSON object by Jackson, not loaded from the Team table.
     */
    private Team team;
    private int points;
    /**
     * Camel case, unlike the other keys, so the JSON key must be exactly "nbFans"; it is 0 when
     * absent.
     */
    private int nbFans;

    public int getNbFans() {
        return nbFans;
    }

    public int getPoints() {
        return points;
    }

    public Team getTeam() {
        return team;
    }

    public void setNbFans(int nbFans) {
        this.nbFans = nbFans;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
