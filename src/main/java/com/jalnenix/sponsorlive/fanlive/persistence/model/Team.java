package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * Stored in the "Team" table. The JSON keys equal the field names; league is set by the client
 * before saving.
 */
@Table(name = "Team")
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class Team extends BaseModel implements Serializable {

    @Column(name = "team_id")
    private String team_id;

    @Column(name = "name")
    private String name;

    @Column(name = "logo")
    private String logo;

    /**
     * League.getTeamList queries this "League" column. Cascades, so replacing the Country rows
     * also drops their teams.
     */
    @Column(name = "League", onDelete = Column.ForeignKeyAction.CASCADE)
    public League league;

    public Team() {
        super();
    }

    public League getLeague() {
        return league;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setLeague(League league) {
        this.league = league;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }
}
