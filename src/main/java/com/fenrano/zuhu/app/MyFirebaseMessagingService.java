/*
 * Turns data-bearing Firebase messages into tappable notifications that open DashboardActivity,
 * and stores refreshed messaging tokens. A counter in the zuhu_greeting_card_prefs preferences is
 * read for each message. It serves as both the PendingIntent request code and the notification id,
 * then is stored incremented by one, so every message gets its own notification and intent.
 */
package com.fenrano.zuhu.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.fenrano.zuhu.app.activity.DashboardActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import app.cards.model.KeyValue;
import app.util.PreferenceUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages with a data payload are handled; a message with an empty data map posts
        // nothing here.
        if (remoteMessage.getData().size() > 0) {
            KeyValue notificationData = new KeyValue();
            String title = remoteMessage.getData().get("title");
            String description = remoteMessage.getData().get("description");
            // The title goes into value and the description into key; the content title and text
            // below read them back in that same crossed order.
            notificationData.value = title;
            notificationData.key = description;
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE);
            int notificationCount = sharedPreferences.getInt("notification_count", 0);
            // A stored -1 is treated like a missing count and restarts numbering at 0.
            if (notificationCount == -1) {
                notificationCount = 0;
            }
            Intent intent = new Intent(this, DashboardActivity.class);
            // CLEAR_TOP reuses an existing DashboardActivity on the back stack, and the extras
            // tell it the launch came from a push with this payload.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notificationData", notificationData);
            intent.putExtra("isFcm", true);
            // Using the counter as request code keeps each message's PendingIntent distinct, so a
            // later message does not overwrite an earlier one's extras; ONE_SHOT lets each be
            // fired once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationCount, intent, PendingIntent.FLAG_ONE_SHOT);
            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.ic_appicon);
                notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            } else {
                notificationBuilder.setSmallIcon(R.drawable.ic_appicon);
            }

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_appicon));
            // 3 combines the library's default sound (1) and default vibration (2) flags.
            notificationBuilder.setDefaults(3);
            notificationBuilder.setContentTitle(notificationData.value);
            notificationBuilder.setContentText(notificationData.key);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                notificationBuilder.setPriority(3);
            } else {
                notificationBuilder.setPriority(4);
            }


            notificationBuilder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O, a notification posted to a channel id that was never created is not
            // shown, so the channel is created before notify; recreating an existing id does not
            // duplicate it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Example: with a stored count of 4, this posts notification id 4 and the next line
            // stores 5, so the next message uses id and request code 5.
            notificationManager.notify(notificationCount, notificationBuilder.build());
            getApplicationContext().getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE).edit().putInt("notification_count", notificationCount + 1).commit();
        }
    }

    /**
     * Keeps the latest registration token under fcm_token, overwriting any earlier value.
     */
    public void onNewToken(String s) {
        Context applicationContext = getApplicationContext();
        PreferenceUtils.setPrefString(applicationContext, "fcm_token", s);
    }
}
