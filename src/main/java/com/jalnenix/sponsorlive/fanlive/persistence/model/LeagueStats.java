/*
 * Holds a league's totals as int counters: games, lost, points, total and won. A missing JSON key
 * leaves its counter at 0. Each counter is set on its own, and none is derived from or checked
 * against the others.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class LeagueStats extends BaseModel
        implements Serializable{

    private int n_games;
    private int n_lost;
    private int n_points;
    private int n_total;
    private int n_won;

    public int getN_games() {
        return n_games;
    }

    public int getN_lost() {
        return n_lost;
    }

    public int getN_points() {
        return n_points;
    }

    public int getN_total() {
        return n_total;
    }

    public int getN_won() {
        return n_won;
    }

    public void setN_games(int n_games) {
        this.n_games = n_games;
    }

    public void setN_lost(int n_lost) {
        this.n_lost = n_lost;
    }

    public void setN_points(int n_points) {
        this.n_points = n_points;
    }

    public void setN_total(int n_total) {
        this.n_total = n_total;
    }

    public void setN_won(int n_won) {
        this.n_won = n_won;
    }
}
