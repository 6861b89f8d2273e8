/*
 * Token subclass whose only constructor is private and reached through getInstance_; it keeps the
 * Context it is given, and rebind replaces it and calls the empty init_.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Token_
    extends Token
{

    private Context context_;

    private Token_(Context context) {
        context_ = context;
        init_();
    }

    public static Token_ getInstance_(Context context) {
        return new Token_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
