/*
 * Adds a factory to ClassementScorer: getInstance_ returns a new object on every call, never a
 * shared one, and rebind replaces its context and reruns init_.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class ClassementScorer_
        extends ClassementScorer {

    private Context context_;


    private ClassementScorer_(Context context) {
        context_ = context;
        init_();
    }

    public static ClassementScorer_ getInstance_(Context context) {
        return new ClassementScorer_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
