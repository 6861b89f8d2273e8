/*
 * Receives Firebase Cloud Messaging messages and posts one system notification for each.
 * onMessageReceived copies any notification title and body into fields, then, when the data map
 * has entries, dispatchMessage reads its NOTIF_ID: NOTIF_QUIZ_DUO builds a quiz-duel result that
 * opens the result screen when tapped. Any other NOTIF_ID, a parse failure or an empty data map
 * falls back to sendNotification, which shows the current title and body.
 */
package com.jalnenix.sponsorlive.fanlive.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizDuelResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.model.DeuelResult;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizDuelResultActivity_;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebasePushService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private Gson gson = new Gson();
    /**
     * Instance state shared by the methods below: title and body keep their defaults until a
     * message with a notification payload overwrites them, then keep the last values written.
     */
    String rawData = "";
    String title = "Fanlive";
    String body = "";
    private void sendNotification() {

        Intent intent = new Intent();
        // Request code 0 with FLAG_ONE_SHOT: the pending intent can be sent at most once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);

        Uri defaultsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_notif)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultsound).setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The quiz-duel path also posts under id 0, so each new notification replaces the one this
        // app already shows under that id.
        notificationManager.notify(0,notificationBuilder.build());
    }

    /**
     * Expects JSON text holding a NOTIF_ID string; a missing key or malformed text throws
     * JSONException to onMessageReceived, which then posts the plain notification.
     */
    void dispatchMessage( String message ) throws JSONException
    {
        JSONObject reader = new JSONObject(message);
        switch ( reader.getString( "NOTIF_ID" ) )
        {

            // Example: data {NOTIF_ID: "NOTIF_QUIZ_DUO", points_to_win: "30", winner: "1",
            // details: "{...}"} takes this branch.
            case "NOTIF_QUIZ_DUO":
                showQuizDuelNotification( reader );
                break;


            default:
                sendNotification();
        }
    }
    /**
     * Any exception in here, such as a missing field or details that Gson cannot map, posts the
     * plain notification instead, so the caller never sees it.
     */
    void showQuizDuelNotification( JSONObject reader )
    {
        try
        {


                SaveQuizDuelResponse response = new SaveQuizDuelResponse();
                response.setFirst_game(false);
                // Data-map values arrive as strings; org.json's getInt converts numeric text, so
                // "30" becomes 30, while non-numeric text throws into the catch below.
                response.setPoints_to_win(reader.getInt("points_to_win"));
                response.setWinner(reader.getInt("winner"));
                // details carries nested JSON as text, which Gson maps onto DeuelResult.
                response.setDetails(gson.fromJson(reader.getString("details") , DeuelResult.class));
                response.setNotif(1);

                Intent intent = new Intent( this , QuizDuelResultActivity_.class);
                intent.putExtra( "response" , response );
                // With CLEAR_TOP, if the result activity is already in the task, the activities
                // above it are finished before it gets this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                // FLAG_UPDATE_CURRENT rewrites the extras of a matching pending intent under
                // request code 0, so a tap carries this message's response rather than an older
                // one.
                PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                Uri defaultsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_notif)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultsound).setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0,notificationBuilder.build());


        }catch (Exception ex)
        {
            sendNotification();
        }



    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A data-only message leaves title and body as they were.
        if(remoteMessage.getNotification()!=null){
            body =  remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();
        }
        // With an empty data map dispatch is skipped and the plain notification is posted.
        if(remoteMessage.getData().size() > 0){
            // The data map is converted to JSON text before being parsed.
            rawData = new JSONObject(remoteMessage.getData()).toString();
            try
            {
                dispatchMessage(rawData);
            }catch (Exception ex)
            {
                // Reached when dispatchMessage throws, for example when NOTIF_ID is absent.
                sendNotification();
            }
        }
        else {
            sendNotification();
        }
    }
}
