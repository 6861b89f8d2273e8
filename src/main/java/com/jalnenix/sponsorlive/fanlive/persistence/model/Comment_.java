/*
 * Adds a factory to Comment: getInstance_ creates a new instance on each call, and rebind swaps
 * the held context and reruns the empty init step.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Comment_
        extends Comment {

    private Context context_;

    private Comment_(Context context) {
        context_ = context;
        init_();
    }

    public static Comment_ getInstance_(Context context) {
        return new Comment_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
