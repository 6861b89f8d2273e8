/*
 * Pronostic is bound from JSON and also extends ProgressModel, so it is an ActiveAndroid Model and
 * inherits the nullable load flag. It combines match values (teams, logos, goals, date, week and
 * status) with canPlay and a group of fields prefixed user_. The score, status and user_game
 * fields are ints that default to 0 when absent. The three flags are Boolean wrappers that stay
 * null when absent. Unknown JSON keys are skipped.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@EBean
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pronostic extends ProgressModel implements  Serializable{

    /**
     * goals1 and goals2 pair with team1/logo_team1 and team2/logo_team2 by suffix. A missing key
     * reads as 0, the same as a real zero score, so these fields cannot show that a value was
     * absent.
     */
    private int goals1;

    private int goals2;

    /**
     * An int code whose values come from the JSON source; nothing here checks or maps them.
     */
    private int winner;

    private String logo_league;

    private String logo_team1;

    private String logo_team2;

    /**
     * Also a plain int, so an absent status and a status of 0 look the same.
     */
    private int match_status;

    private String pronostic_id;

    private String match_id;

    private String date_match;

    private String team1;

    private String team2;

    /**
     * This is Boolean, not boolean, so it is null when the key is absent, and unboxing it in a
     * condition such as if (getCanPlay()) throws NullPointerException.
     * Boolean.TRUE.equals(getCanPlay()) treats null as false.
     */
    private Boolean canPlay;

    private int user_game;

    /**
     * user_played and user_is_correct have the same null rule as canPlay, so null, false and true
     * are three separate states.
     */
    private Boolean user_played;

    private Boolean user_is_correct;

    /**
     * Kept as text, so ordering by week needs parsing first.
     */
    private String week;

    public Boolean getCanPlay() {
        return canPlay;
    }

    public String getDate_match() {
        return date_match;
    }

    public int getGoals1() {
        return goals1;
    }

    public int getGoals2() {
        return goals2;
    }

    public String getLogo_league() {
        return logo_league;
    }

    public String getLogo_team1() {
        return logo_team1;
    }

    public String getLogo_team2() {
        return logo_team2;
    }

    public String getMatch_id() {
        return match_id;
    }

    public int getMatch_status() {
        return match_status;
    }

    public String getPronostic_id() {
        return pronostic_id;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public int getUser_game() {
        return user_game;
    }

    public Boolean getUser_is_correct() {
        return user_is_correct;
    }

    public Boolean getUser_played() {
        return user_played;
    }

    public String getWeek() {
        return week;
    }

    public int getWinner() {
        return winner;
    }

    public void setCanPlay(Boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setDate_match(String date_match) {
        this.date_match = date_match;
    }

    public void setGoals1(int goals1) {
        this.goals1 = goals1;
    }

    public void setGoals2(int goals2) {
        this.goals2 = goals2;
    }

    public void setLogo_league(String logo_league) {
        this.logo_league = logo_league;
    }

    public void setLogo_team1(String logo_team1) {
        this.logo_team1 = logo_team1;
    }

    public void setLogo_team2(String logo_team2) {
        this.logo_team2 = logo_team2;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_status(int match_status) {
        this.match_status = match_status;
    }

    public void setPronostic_id(String pronostic_id) {
        this.pronostic_id = pronostic_id;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setUser_game(int user_game) {
        this.user_game = user_game;
    }

    public void setUser_is_correct(Boolean user_is_correct) {
        this.user_is_correct = user_is_correct;
    }

    public void setUser_played(Boolean user_played) {
        this.user_played = user_played;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWinner(int winner) {
        this.winner = winner;
    }
}
