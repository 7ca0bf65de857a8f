/*
 * Builds and posts a high-priority notification on one fixed channel, with an optional tap action
 * that starts an activity. The channel is registered on every call from Android O on, and creating
 * it again with the same id does not duplicate it. The id links the notification to its
 * PendingIntent.
 */
package com.aldatro.ppsd.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.aldatro.ppsd.R;

/**
 * Posts the message notifications the app shows while it is in the background.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "ppsd_message";
    private static final String CHANNEL_NAME = "消息通知";

    /**
     * Posts (or replaces, for the same id) a notification that opens the intent when tapped.
     */
    public static void sendNotification(Context context, String title, String content, int id, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // Channels exist only from Android O. On earlier versions the builder's priority decides
        // how the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis());
        if (intent != null) {
            // Using id as the request code keeps the PendingIntents of different ids apart.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
            // id.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
        }
        manager.notify(id, builder.build());
    }
}
