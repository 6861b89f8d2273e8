/*
 * Carries a two-gamer result as read from JSON: each gamer's public profile, correct count and
 * time. Fields ending in g1 belong to gamer1 and those ending in g2 to gamer2, so any comparison
 * must pair them that way. Numeric fields default to 0 when a key is missing, which cannot be told
 * apart from a real zero.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class DeuelResult implements Serializable{
    private int correct_g1;
    private int correct_g2;
    private UserPublic gamer1;
    private UserPublic gamer2;
    private int time_g1;
    private int time_g2;

    public int getCorrect_g1() {
        return correct_g1;
    }

    public int getCorrect_g2() {
        return correct_g2;
    }

    public UserPublic getGamer1() {
        return gamer1;
    }

    public UserPublic getGamer2() {
        return gamer2;
    }

    public int getTime_g1() {
        return time_g1;
    }

    public int getTime_g2() {
        return time_g2;
    }

    public void setCorrect_g1(int correct_g1) {
        this.correct_g1 = correct_g1;
    }

    public void setCorrect_g2(int correct_g2) {
        this.correct_g2 = correct_g2;
    }

    public void setGamer1(UserPublic gamer1) {
        this.gamer1 = gamer1;
    }

    public void setGamer2(UserPublic gamer2) {
        this.gamer2 = gamer2;
    }

    public void setTime_g1(int time_g1) {
        this.time_g1 = time_g1;
    }

    public void setTime_g2(int time_g2) {
        this.time_g2 = time_g2;
    }
}
