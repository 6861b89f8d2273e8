/*
 * Subclass of UserRank that keeps a Context; getInstance_ builds a new object on every call rather
 * than caching one.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserRank_
    extends UserRank
{

    private Context context_;

    private UserRank_(Context context) {
        context_ = context;
        init_();
    }

    public static UserRank_ getInstance_(Context context) {
        return new UserRank_(context);
    }

    private void init_() {
    }

    /**
     * Swaps the stored context and reruns init_, which has an empty body here.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
