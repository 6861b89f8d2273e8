// Stand-in for com.twitter.sdk.android.core.Twitter (not served here): initialize only remembers
// the application context; nothing else of the SDK is used.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {

    private static Context context;

    public static void initialize(Context context) {
        Twitter.context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
