/*
 * Subclass of UserBadge that repeats the ActiveAndroid table name userBadge, so it maps to the
 * same table; it keeps a Context set by getInstance_ or rebind and runs the empty init_ after
 * each.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "userBadge")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserBadge_
    extends UserBadge
{

    private Context context_;

    private UserBadge_(Context context) {
        context_ = context;
        init_();
    }

    public static UserBadge_ getInstance_(Context context) {
        return new UserBadge_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
