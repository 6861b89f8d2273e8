/*
 * Wraps TeamRank in a final subclass with a private constructor, so getInstance_ is the only entry
 * point; rebind overwrites the held Context and reruns init_, which has no body.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class TeamRank_
    extends TeamRank
{

    private Context context_;

    private TeamRank_(Context context) {
        context_ = context;
        init_();
    }

    public static TeamRank_ getInstance_(Context context) {
        return new TeamRank_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
