/*
 * Sends error messages to Logcat under the one tag "CloudTalk".
 */
package com.smart.community.cloudtalk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "CloudTalk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
