package com.smart.community.cloudtalk.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the app's push channel (JPush) in its process; WelcomeActivity starts it.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
