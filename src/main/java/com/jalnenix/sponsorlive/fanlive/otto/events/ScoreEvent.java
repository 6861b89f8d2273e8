/*
 * Wraps one UserRank as a message; the rank is held by reference and can be swapped through its
 * setter.
 */
package com.jalnenix.sponsorlive.fanlive.otto.events;

import com.jalnenix.sponsorlive.fanlive.persistence.model.UserRank;

/**
 * Event bus score
 */
public class ScoreEvent {
    private UserRank userRank;

    public ScoreEvent(UserRank userRank){
        this.userRank = userRank;
    }

    public UserRank getUserRank() {
        return userRank;
    }

    public void setUserRank(UserRank userRank) {
        this.userRank = userRank;
    }
}
