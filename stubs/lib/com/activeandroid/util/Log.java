// Stand-in for ActiveAndroid (com.activeandroid): small replacement on Android's SQLite, only the members the app uses.
package com.activeandroid.util;

/**
 * Info log that prints only while ActiveAndroid logging is enabled.
 */
public final class Log {

    private static volatile boolean enabled;

    private Log() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static int i(String tag, String msg) {
        return enabled ? android.util.Log.i(tag, msg) : 0;
    }
}
