/*
 * Adds a Context-taking factory to Badge; each getInstance_ call returns a fresh instance, and
 * rebind replaces the held context before running the empty init_ again.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Badge_
        extends Badge {

    private Context context_;

    private Badge_(Context context) {
        context_ = context;
        init_();
    }

    public static Badge_ getInstance_(Context context) {
        return new Badge_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
