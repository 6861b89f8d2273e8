// Stand-in for com.google.android.gms.analytics.Tracker (not served here): records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
    }
}
