/*
 * Runs the app's background paths under Robolectric. Firebase data messages become notifications
 * that open the right screen, and the device token reaches the server and is sent again after the
 * server marks it invalid. Connectivity callbacks turn into ConnectionChangedEvent posts on the
 * default EventBus, and the session token kept in AppPref is sent back on later calls. Results
 * that arrive later are awaited with waitFor. The class holds no fields, so each test builds its
 * own state through newFan or the application.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.google.firebase.messaging.RemoteMessage;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizDuelResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.ConnectionChangedEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.receiver.ConnectionReceiver_;
import com.jalnenix.sponsorlive.fanlive.receiver.FirebasePushService;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizDuelResultActivity_;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, the device token, connectivity and the session token. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends AppTestCase {

    @Test
    public void duelResultAndOtherPushMessagesGiveTheirNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate, so onMessageReceived can be
        // called directly, the way the messaging library would call it.
        FirebasePushService service = Robolectric.setupService(FirebasePushService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The NOTIF_ID entry selects the handling. Every value is a string, so the service must
        // read points_to_win "50" as the int 50 and parse details from JSON into the nested
        // response object.
        Map<String, String> duel = new HashMap<>();
        duel.put("NOTIF_ID", "NOTIF_QUIZ_DUO");
        duel.put("winner", "1");
        duel.put("points_to_win", "50");
        duel.put("details", "{\"correct_g1\":4,\"correct_g2\":2,\"time_g1\":30,\"time_g2\":41,"
                + "\"gamer1\":{\"user_id\":\"u1\",\"pseudo\":\"karim75\"},\"gamer2\":{\"user_id\":\"u2\",\"pseudo\":\"julie13\"}}");
        service.onMessageReceived(new RemoteMessage(duel, new RemoteMessage.Notification("Duel", "Résultat de ton duel")));
        // Each notification is read back at id 0. The second and third messages are checked at
        // that same id, so each one replaces the one before.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Duel", shadowOf(shown).getContentTitle().toString());
        assertEquals("Résultat de ton duel", shadowOf(shown).getContentText().toString());
        // contentIntent is a PendingIntent; its shadow exposes the wrapped Intent, so the target
        // activity and its extras can be checked.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(QuizDuelResultActivity_.class.getName(), open.getComponent().getClassName());
        // The extra "response" carries the whole parsed result as a Serializable, nested gamer
        // objects included.
        SaveQuizDuelResponse result = (SaveQuizDuelResponse) open.getSerializableExtra("response");
        assertEquals(50, result.getPoints_to_win());
        assertEquals(4, result.getDetails().getCorrect_g1());
        assertEquals("julie13", result.getDetails().getGamer2().getPseudo());

        // A second duel result, while the first is still untapped, opens the second one.
        duel.put("points_to_win", "30");
        // Only points_to_win changes, from 50 to 30. Reading 30 back means the pending intent
        // carries the new extras rather than those of the notification it replaced.
        service.onMessageReceived(new RemoteMessage(duel, new RemoteMessage.Notification("Duel", "Résultat de ton duel")));
        open = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(30, ((SaveQuizDuelResponse) open.getSerializableExtra("response")).getPoints_to_win());

        // A type other than the duel result still shows its title and text, but its intent names
        // no component.
        Map<String, String> other = new HashMap<>();
        other.put("NOTIF_ID", "NOTIF_NEWS");
        service.onMessageReceived(new RemoteMessage(other, new RemoteMessage.Notification("Fanlive", "Nouveau tournoi")));
        shown = shadowOf(manager).getNotification(0);
        assertEquals("Nouveau tournoi", shadowOf(shown).getContentText().toString());
        assertEquals(null, shadowOf(shown.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void deviceTokenGoesToTheServerAndIsSentAgainWhenMarkedInvalid() throws Exception {
        User fan = newFan();
        // This is the token the sign-up sent; the server stores it as fcm_id.
        String device = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        assertEquals(device, serverUser(fan.getUser_id()).get("fcm_id").getAsString());

        // The server finds the token invalid: its next user details say so, and a new token is made.
        serverUser(fan.getUser_id()).addProperty("fcm_id", "");
        // Once fcm_id on the server is empty, getUserDetails answers valid_fcm false.
        AccountResponse details = AccountController_.getInstance_(RuntimeEnvironment.getApplication()).getUserDetails();
        assertFalse(details.getValid_fcm());
        // The local user is saved with valid_fcm false before MainActivity starts; the final wait
        // expects that start to send the new token.
        fan.setValid_fcm(false);
        fan.save();
        // Clearing the instance-id preferences makes getToken return a different token, as
        // assertNotEquals checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE).edit().clear().commit();
        String refreshed = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(device, refreshed);

        Robolectric.buildActivity(MainActivity_.class).setup();
        waitFor(() -> refreshed.equals(serverUser(fan.getUser_id()).get("fcm_id").getAsString()));
    }

    @Test
    public void connectivityChangesReachTheReceiverAndTheBus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The application must declare a receiver for CONNECTIVITY_ACTION, and that receiver must
        // be a ConnectionReceiver_.
        assertTrue(shadowOf(app).hasReceiverForIntent(change));
        List<android.content.BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(change);
        assertTrue(receivers.stream().anyMatch(r -> r instanceof ConnectionReceiver_));
        new ConnectionReceiver_().onReceive(app, change); // does nothing, as written

        ConnectionEvents subscriber = new ConnectionEvents();
        List<ConnectionChangedEvent> events = subscriber.events;
        // The unregister in finally keeps a failed assertion from leaving this subscriber on the
        // shared default bus for later tests.
        EventBus.getDefault().register(subscriber);
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            ShadowConnectivityManager shadow = shadowOf(cm);
            // Exactly one callback is expected, so each loop below delivers each change once.
            assertEquals(1, shadow.getNetworkCallbacks().size()); // registered at the application's start
            Network network = ShadowNetwork.newInstance(1);
            // With no active network info, onLost must give one event with isConnected false, and
            // onAvailable after it one with true. The list sizes 1 and then 2 show that each
            // callback posts exactly one event.
            shadow.setActiveNetworkInfo(null);
            for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks())
                callback.onLost(network);
            waitFor(() -> events.size() == 1);
            assertFalse(events.get(0).isConnected());
            for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks())
                callback.onAvailable(network);
            waitFor(() -> events.size() == 2);
            assertTrue(events.get(1).isConnected());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void sessionTokenFromTheResponseIsSentBackOnLaterCalls() throws Exception {
        User fan = newFan();
        AppPref_ pref = new AppPref_(RuntimeEnvironment.getApplication());
        // newFan leaves a non-empty session token in the preferences.
        String token = pref.token().get();
        assertFalse(token.isEmpty());
        // A later call is recognised as this fan's through the header.
        AccountResponse details = AccountController_.getInstance_(RuntimeEnvironment.getApplication()).getUserDetails();
        assertEquals(fan.getPseudo(), details.getUser().getPseudo());
        // Without the token the same call is refused.
        pref.token().put("");
        AccountResponse refused = AccountController_.getInstance_(RuntimeEnvironment.getApplication()).getUserDetails();
        assertEquals("INVALID_TOKEN", String.valueOf(refused.getResponseText()));
    }

    public static class ConnectionEvents {
        /**
         * Filled by onConnection and read by the waitFor conditions in the test.
         */
        final List<ConnectionChangedEvent> events = new ArrayList<>();

        @Subscribe
        public void onConnection(ConnectionChangedEvent e) {
            events.add(e);
        }
    }
}
