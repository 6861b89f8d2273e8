/*
 * Adds a factory to Classement that returns a new instance per call; rebind points an existing
 * instance at another context and runs init_ again.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Classement_
        extends Classement {

    private Context context_;


    private Classement_(Context context) {
        context_ = context;
        init_();
    }

    public static Classement_ getInstance_(Context context) {
        return new Classement_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
