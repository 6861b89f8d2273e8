/*
 * Subclass of UserTournament that keeps a Context and carries the user_tournament table annotation
 * itself; getInstance_ returns a new object on each call, not a shared one.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "user_tournament")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserTournament_
    extends UserTournament
{

    private Context context_;

    private UserTournament_(Context context) {
        context_ = context;
        init_();
    }

    public static UserTournament_ getInstance_(Context context) {
        return new UserTournament_(context);
    }

    private void init_() {
    }

    /**
     * Swaps in the given context and runs the empty init_ again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
