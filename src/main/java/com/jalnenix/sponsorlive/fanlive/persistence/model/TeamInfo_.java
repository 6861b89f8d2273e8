/*
 * Subclass of TeamInfo that is built only through getInstance_, which stores the given Context and
 * calls init_; rebind later replaces that Context and calls the empty init_ again.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class TeamInfo_
    extends TeamInfo
{

    private Context context_;

    private TeamInfo_(Context context) {
        context_ = context;
        init_();
    }

    public static TeamInfo_ getInstance_(Context context) {
        return new TeamInfo_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
