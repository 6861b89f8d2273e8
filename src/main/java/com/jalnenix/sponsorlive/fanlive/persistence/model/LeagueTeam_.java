/*
 * Pairs a LeagueTeam with an Android Context. Every getInstance_ call builds a new object, and
 * rebind replaces the context and reruns init_, which does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class LeagueTeam_
        extends LeagueTeam
{

    private Context context_;

    private LeagueTeam_(Context context) {
        context_ = context;
        init_();
    }

    public static LeagueTeam_ getInstance_(Context context) {
        return new LeagueTeam_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
