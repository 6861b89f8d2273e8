/*
 * UserPublic subclass with a private constructor reached only through getInstance_; it stores the
 * given Context, and rebind swaps in a new one and calls the empty init_ again.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserPublic_
    extends UserPublic
{

    private Context context_;

    private UserPublic_(Context context) {
        context_ = context;
        init_();
    }

    public static UserPublic_ getInstance_(Context context) {
        return new UserPublic_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
