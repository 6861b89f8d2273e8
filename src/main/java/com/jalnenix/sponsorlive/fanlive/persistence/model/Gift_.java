/*
 * Pairs a Gift with an Android Context. Each getInstance_ call builds a new object, and rebind
 * swaps the context and then reruns init_, which does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Gift_
        extends Gift
{

    private Context context_;

    private Gift_(Context context) {
        context_ = context;
        init_();
    }

    public static Gift_ getInstance_(Context context) {
        return new Gift_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
