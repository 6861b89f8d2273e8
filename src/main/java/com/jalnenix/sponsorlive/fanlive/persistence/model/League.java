/*
 * Maps a league to the League table and to JSON, linking up to its Country and down to its teams.
 * The country column is the foreign key that Country.getLeagueList queries by name, so renaming it
 * breaks that lookup. As in Country, the teams field holds only what was set on it, while
 * getTeamList reads stored Team rows. stats is also held only in memory and is not declared as a
 * column.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.EBean;

@Table(name = "League")
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class League extends BaseModel implements Serializable{

    @Column(name = "league_id")
    private String league_id;

    @Column(name = "name")
    private String name;

    @Column(name = "orange_id")
    private String orange_id;

    /**
     * Because this is a Boolean, null means the value was never supplied, which is distinct from
     * false.
     */
    @Column(name = "active")
    private Boolean active;

    @Column(name = "logo")
    private String logo;

    // Stats League
    public LeagueStats stats;

    // Relashion League -> Team
    public List<Team> teams;

    /**
     * ON DELETE CASCADE means deleting the referenced Country row also deletes the leagues that
     * point to it.
     */
    @Column(name = "country",onDelete = Column.ForeignKeyAction.CASCADE)
    public Country country;

    public League(){
        super();
    }

    public Boolean getActive() {
        return active;
    }

    public Country getCountry() {
        return country;
    }

    public String getLeague_id() {
        return league_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getOrange_id() {
        return orange_id;
    }

    public LeagueStats getStats() {
        return stats;
    }

    /**
     * The column name League must match the foreign key that Team declares; otherwise the query
     * returns nothing.
     */
    public List<Team> getTeamList() {
        return  getMany(Team.class,"League");
    }
    public List<Team> getTeams() {
        return teams;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrange_id(String orange_id) {
        this.orange_id = orange_id;
    }

    public void setStats(LeagueStats stats) {
        this.stats = stats;
    }


    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

}
