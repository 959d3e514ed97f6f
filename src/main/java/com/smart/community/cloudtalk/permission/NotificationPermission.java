/*
 * Answers through one shared instance whether notifications are enabled for this app, as
 * NotificationManagerCompat reports it for the given context.
 */
package com.smart.community.cloudtalk.permission;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user lets this app show notifications.
 */
public class NotificationPermission {
    private static final NotificationPermission INSTANCE = new NotificationPermission();

    public static NotificationPermission getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
