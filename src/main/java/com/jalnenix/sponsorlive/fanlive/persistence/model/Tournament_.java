/*
 * Final subclass of Tournament built only through getInstance_, which saves the Context and calls
 * init_; rebind stores a new Context and calls the empty init_ again.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Tournament_
    extends Tournament
{

    private Context context_;

    private Tournament_(Context context) {
        context_ = context;
        init_();
    }

    public static Tournament_ getInstance_(Context context) {
        return new Tournament_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
