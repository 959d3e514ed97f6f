// Stand-in for the JPush SDK (not served): no push server is reached; init gives this install a
// registration id, which the app sends with its login.
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    private static boolean debugMode;
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    /** Empty until init has run, as with the SDK before it has registered. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }
}
