/*
 * Subclass of UserTeam that keeps a Context and repeats the UserTeam table name, so it maps to the
 * same table; each getInstance_ call returns a new object.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "UserTeam")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserTeam_
    extends UserTeam
{

    private Context context_;

    private UserTeam_(Context context) {
        context_ = context;
        init_();
    }

    public static UserTeam_ getInstance_(Context context) {
        return new UserTeam_(context);
    }

    private void init_() {
    }

    /**
     * Replaces the stored context and reruns init_, whose body is empty.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
