/*
 * Pairs a Fixture with an Android Context. getInstance_ makes a new object each call, and rebind
 * replaces the context and reruns init_, which does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Fixture_
        extends Fixture
{

    private Context context_;

    private Fixture_(Context context) {
        context_ = context;
        init_();
    }

    public static Fixture_ getInstance_(Context context) {
        return new Fixture_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
