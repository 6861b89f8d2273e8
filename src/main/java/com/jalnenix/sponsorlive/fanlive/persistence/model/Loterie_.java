/*
 * Pairs a Loterie with an Android Context. getInstance_ creates a new object on every call, and
 * rebind replaces the context and reruns init_, which does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Loterie_
        extends Loterie
{

    private Context context_;

    private Loterie_(Context context) {
        context_ = context;
        init_();
    }

    public static Loterie_ getInstance_(Context context) {
        return new Loterie_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
