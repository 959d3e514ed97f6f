// Stand-in for the Getui push SDK's PushManager (the SDK is not served): no push service is
// reached; it keeps the state the app sets and hands out a client id of this install.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    private boolean pushOn;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        log("initialize " + context.getPackageName());
    }

    public void turnOnPush(Context context) {
        pushOn = true;
        log("turnOnPush");
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    private void log(String text) {
        if (logger != null) {
            logger.log(text);
        }
    }
}
