package com.jalnenix.sponsorlive.fanlive.otto.events;

import com.jalnenix.sponsorlive.fanlive.persistence.model.User;

/**
 * Event bus: a user signed in, signed up or updated the profile.
 */
public class UserLoggedInEvent {

    private User user;

    public UserLoggedInEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
