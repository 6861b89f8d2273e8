// Stand-in for the Twitter Kit's exception (the kit is not served here).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
