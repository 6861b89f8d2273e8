// Stand-in for com.twitter.sdk.android.core.Twitter (not served here): initialize does nothing;
// the kit's sign-in is identity.TwitterAuthClient.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {

    public static void initialize(Context context) {
    }
}
