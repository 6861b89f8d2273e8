/*
 * Pairs a DeuelResult with an Android Context. Each getInstance_ call creates a fresh object, and
 * rebind swaps the context and reruns init_, whose body is empty.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class DeuelResult_
        extends DeuelResult
{

    private Context context_;

    private DeuelResult_(Context context) {
        context_ = context;
        init_();
    }

    public static DeuelResult_ getInstance_(Context context) {
        return new DeuelResult_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
