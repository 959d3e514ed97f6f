package com.smart.community.cloudtalk.utils;

import android.app.Activity;

/**
 * Startup integrity check: the app runs only as its own package, the one its resource URIs and
 * custom permissions are declared for. A copy repackaged under another id fails it, and
 * WelcomeActivity then closes every task and exits.
 */
public class AppCheckUtil {
    private static final String APP_PACKAGE = "com.smart.community.cloudtalk";
    private static final AppCheckUtil INSTANCE = new AppCheckUtil();

    public static AppCheckUtil getInstance() {
        return INSTANCE;
    }

    public boolean checkApp(Activity activity) {
        return APP_PACKAGE.equals(activity.getPackageName())
                && APP_PACKAGE.equals(activity.getApplicationInfo().packageName);
    }
}
