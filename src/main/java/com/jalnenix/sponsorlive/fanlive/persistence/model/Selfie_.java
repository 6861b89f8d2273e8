/*
 * Builds Selfie objects that carry an Android Context: the private constructor is reached only
 * through getInstance_, and rebind swaps the stored Context and reruns init_, which does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Selfie_
    extends Selfie
{

    private Context context_;

    private Selfie_(Context context) {
        context_ = context;
        init_();
    }

    public static Selfie_ getInstance_(Context context) {
        return new Selfie_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
