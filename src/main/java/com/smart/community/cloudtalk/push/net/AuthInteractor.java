package com.smart.community.cloudtalk.push.net;

import android.content.Context;

/**
 * Stand-in for the push service's server sign-in (a push service is not rebuilt here). The
 * sign-in is signed with Config's app key and master secret and the device time: without them it
 * fails with "sign_error"; with them there is still no push server to hand out a token, so it
 * fails with "no_server".
 */
public class AuthInteractor {
    private long timestamp;

    public interface IAuthFinished {
        void onAuthFinished(String authToken);

        void onAuthFailed(String reason);
    }

    /** Takes the device time that the sign-in is signed with. */
    public void checkTime(Context context) {
        timestamp = System.currentTimeMillis();
    }

    public void fetchAuthToken(IAuthFinished callback) {
        if (Config.appKey.isEmpty() || Config.masterSecret.isEmpty() || timestamp == 0) {
            callback.onAuthFailed("sign_error");
        } else {
            callback.onAuthFailed("no_server");
        }
    }
}
