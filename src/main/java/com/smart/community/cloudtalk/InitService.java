package com.smart.community.cloudtalk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.smart.community.cloudtalk.business.NoticeControlBusiness;

/**
 * Started by MainActivity once the user is signed in: starts the community push (the RabbitMQ
 * subscription and the notice handler) off the main thread.
 */
public class InitService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NoticeControlBusiness.getInstance();
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
