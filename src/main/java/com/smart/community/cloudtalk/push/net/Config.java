package com.smart.community.cloudtalk.push.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The push service's app credentials, read from the manifest's meta-data (PUSH_APPID, PUSH_APPKEY,
 * PUSH_MASTERSECRET), and the token its sign-in hands out. None ships with the app.
 */
public class Config {
    public static String appId = "";
    public static String appKey = "";
    public static String masterSecret = "";
    public static String authToken = "";

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData == null ? new Bundle() : info.metaData;
            appId = meta.getString("PUSH_APPID", "");
            appKey = meta.getString("PUSH_APPKEY", "");
            masterSecret = meta.getString("PUSH_MASTERSECRET", "");
        } catch (PackageManager.NameNotFoundException e) {
            appId = appKey = masterSecret = "";
        }
    }
}
