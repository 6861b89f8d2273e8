package com.jalnenix.sponsorlive.fanlive.util;

import com.jalnenix.sponsorlive.fanlive.Fanlive;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

/**
 * App log: the one tag of the app's log lines (Utils.sendLog).
 */
@EBean(scope = EBean.Scope.Singleton)
public class Logger {

    static final String TAG = "Fanlive";

    @App
    Fanlive app;
}
