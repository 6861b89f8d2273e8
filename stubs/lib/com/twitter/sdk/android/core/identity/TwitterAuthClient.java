// Plain stand-in for the Twitter Kit's sign-in client (the kit and Twitter's sign-in service are not
// here). authorize asks for the authorization screen, which nothing answers here; the account comes
// only from the result that screen would send (extras "user_id" and "screen_name"), so without one
// the callback hears that the sign-in failed.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent("com.twitter.sdk.android.core.identity.AUTHORIZE"), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("user_id")) {
            callback.success(new Result<>(new TwitterSession(data.getLongExtra("user_id", 0), data.getStringExtra("screen_name"))));
        } else {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
        callback = null;
    }
}
