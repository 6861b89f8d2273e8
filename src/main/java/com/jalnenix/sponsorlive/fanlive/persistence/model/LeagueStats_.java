/*
 * Pairs a LeagueStats with an Android Context. getInstance_ creates a fresh object on every call,
 * and rebind swaps the context and reruns init_, which does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class LeagueStats_
        extends LeagueStats
{

    private Context context_;

    private LeagueStats_(Context context) {
        context_ = context;
        init_();
    }

    public static LeagueStats_ getInstance_(Context context) {
        return new LeagueStats_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
