/*
 * Builds a notification from the caller's icon, title, text and tap intent and posts it through
 * NotificationManager under an id from a counter shared by all instances.
 */
package com.smart.community.cloudtalk.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Posts the app's notifications on its "cloud" channel, each under a new id so that none replaces
 * another.
 */
public class NotificationUtils {
    /**
     * Shared by every instance and raised by one per post, so ids run 1, 2, 3 for the life of the
     * process.
     */
    private static int nextId = 1;
    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public void sendNotification(int icon, String text, String title, PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cloud")
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The class lock keeps two threads from reading the same id.
        synchronized (NotificationUtils.class) {
            manager.notify(nextId++, builder.build());
        }
    }
}
