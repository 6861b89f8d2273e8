package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.androidannotations.annotations.EBean;

/**
 * The user's place in the current tournament, stored in the "user_tournament" table. The server
 * sends points and position; user is set by the client before saving.
 */
@Table(name = "user_tournament")
@JsonIgnoreProperties(ignoreUnknown = true)
@EBean
public class UserTournament extends Model implements Serializable {

    @Column(name = "points")
    private int points;

    @Column(name = "position")
    private int position;

    /**
     * User.getTournament finds the rows through this "user" column; deleting the user row deletes
     * them too.
     */
    @Column(name = "user", onDelete = Column.ForeignKeyAction.CASCADE)
    public User user;

    public UserTournament() {
        super();
    }

    public int getPoints() {
        return points;
    }

    public int getPosition() {
        return position;
    }

    public User getUser() {
        return user;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
