/*
 * Subclass of Theme holding a Context: getInstance_ creates it through the private constructor,
 * and rebind swaps the Context and runs init_ again, which does nothing.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Theme_
    extends Theme
{

    private Context context_;

    private Theme_(Context context) {
        context_ = context;
        init_();
    }

    public static Theme_ getInstance_(Context context) {
        return new Theme_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
