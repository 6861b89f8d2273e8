/*
 * Application class that, on creation, installs multidex, starts the Twitter and ActiveAndroid
 * libraries, and then registers network availability monitoring on the application context.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.analytics.Tracker;
import com.jalnenix.sponsorlive.fanlive.util.NetworkAvailability;
import com.twitter.sdk.android.core.Twitter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;

@EApplication
public class Fanlive extends MultiDexApplication {

    /**
     * Assigned by the subclass Fanlive_ before onCreate reaches this class; a plain Fanlive
     * instance leaves it null, so the last step of onCreate would throw a NullPointerException.
     */
    @Bean
    NetworkAvailability networkAvailability;

    private Tracker tracker;

    // The tracker is never created, so this returns null.
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
        }
        return tracker;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
        Twitter.initialize(this);

        ActiveAndroid.initialize(this);
        ActiveAndroid.setLoggingEnabled(Constants.DEBUG_ENABLED);

        getDefaultTracker();

        networkAvailability.registerNetworkAvailability(getApplicationContext());
    }
}
