/*
 * Subclass of UserBadgeQuiz that can only be made through getInstance_, which stores a Context and
 * calls init_; rebind replaces the Context and repeats the empty init_ call.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserBadgeQuiz_
    extends UserBadgeQuiz
{

    private Context context_;

    private UserBadgeQuiz_(Context context) {
        context_ = context;
        init_();
    }

    public static UserBadgeQuiz_ getInstance_(Context context) {
        return new UserBadgeQuiz_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
