package com.jalnenix.sponsorlive.fanlive.util;

import android.util.Log;

import com.jalnenix.sponsorlive.fanlive.Fanlive;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

/**
 * App log: writes the app's log lines (Utils.sendLog) under one tag, tagged with the app's package.
 */
@EBean(scope = EBean.Scope.Singleton)
public class Logger {

    static final String TAG = "Fanlive";

    @App
    Fanlive app;

    public void log(String message) {
        Log.i(TAG, (app != null ? app.getPackageName() + ": " : "") + message);
    }
}
