/*
 * Subclass of User tied to the user table that keeps a Context; each getInstance_ call builds a
 * separate object instead of reusing one.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "user")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class User_
    extends User
{

    private Context context_;

    private User_(Context context) {
        context_ = context;
        init_();
    }

    public static User_ getInstance_(Context context) {
        return new User_(context);
    }

    private void init_() {
    }

    /**
     * Replaces the kept context and reruns init_, which does nothing here.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
