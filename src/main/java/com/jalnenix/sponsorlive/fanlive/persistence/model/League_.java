/*
 * Pairs a League with an Android Context and repeats the League table mapping. getInstance_ builds
 * a new object each call, and rebind swaps the context and reruns init_, which does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "League")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class League_
        extends League
{

    private Context context_;

    private League_(Context context) {
        context_ = context;
        init_();
    }

    public static League_ getInstance_(Context context) {
        return new League_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
