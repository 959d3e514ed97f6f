package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served): there is no push
 * service here, so no client id is ever assigned.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return null: no push client id without the push service
     */
    public String getClientid(Context context) {
        return null;
    }
}
