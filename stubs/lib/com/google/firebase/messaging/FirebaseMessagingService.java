// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (not served here): an Android
// Service with no push connection. A message reaches onMessageReceived when something calls it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
