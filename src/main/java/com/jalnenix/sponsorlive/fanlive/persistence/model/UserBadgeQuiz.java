/*
 * Holds three integer scores from JSON, max_points, user_old_points and user_points, with unknown
 * keys ignored.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class UserBadgeQuiz implements Serializable {

    /**
     * All three are primitive ints, so any key missing from the JSON leaves its field at 0, which
     * cannot be told apart from a real score of 0.
     */
    private int max_points;
    private int user_old_points;
    private int user_points;

    public int getMax_points() {
        return max_points;
    }

    public int getUser_old_points() {
        return user_old_points;
    }

    public int getUser_points() {
        return user_points;
    }

    public void setMax_points(int max_points) {
        this.max_points = max_points;
    }

    public void setUser_old_points(int user_old_points) {
        this.user_old_points = user_old_points;
    }

    public void setUser_points(int user_points) {
        this.user_points = user_points;
    }
}
