/*
 * Subclass of Team tagged with the ActiveAndroid table name Team; getInstance_ is the only way to
 * construct it and stores a Context, and rebind replaces that Context and calls the empty init_
 * again.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "Team")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Team_
    extends Team
{

    private Context context_;

    private Team_(Context context) {
        context_ = context;
        init_();
    }

    public static Team_ getInstance_(Context context) {
        return new Team_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
