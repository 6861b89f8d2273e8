// Stand-in for the Twitter Kit's result (the kit is not served here): the value a callback receives.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
