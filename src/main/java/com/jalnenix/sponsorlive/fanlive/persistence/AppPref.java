package com.jalnenix.sponsorlive.fanlive.persistence;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * Android Annotations shared preferences
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface AppPref {

    /**
     * Whether the application is started for the first time
     */
    @DefaultBoolean(true)
    boolean firstTime();

    /**
     * Token used to sign http request
     */
    @DefaultString("")
    String token();
}
