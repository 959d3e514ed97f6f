/*
 * Each method forwards to the general tool with MainApplication.getContext(), so callers need no
 * Context but rely on the application having been created.
 */
package com.smart.community.cloudtalk.utils;

import com.smart.community.cloudtalk.MainApplication;

/**
 * Context-free access to the app's "config" preferences, through the general SharedPreferencesTool
 * with the application context.
 */
public class SharedPreferencesTool {

    /**
     * Keys are shared with the general tool: HealthDetailActivity writes the chosen watch under
     * health_deviceId here and reads it back with getString.
     */
    public static void putString(String key, String value) {
        cn.com.oblenex.star.cloudtalk.general.utils.SharedPreferencesTool.putString(MainApplication.getContext(), key, value);
    }

    /**
     * defValue is handed to the general tool unchanged.
     */
    public static String getString(String key, String defValue) {
        return cn.com.oblenex.star.cloudtalk.general.utils.SharedPreferencesTool.getString(MainApplication.getContext(), key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        cn.com.oblenex.star.cloudtalk.general.utils.SharedPreferencesTool.putBoolean(MainApplication.getContext(), key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return cn.com.oblenex.star.cloudtalk.general.utils.SharedPreferencesTool.getBoolean(MainApplication.getContext(), key, defValue);
    }

    public static void putInt(String key, int value) {
        cn.com.oblenex.star.cloudtalk.general.utils.SharedPreferencesTool.putInt(MainApplication.getContext(), key, value);
    }

    public static int getInt(String key, int defValue) {
        return cn.com.oblenex.star.cloudtalk.general.utils.SharedPreferencesTool.getInt(MainApplication.getContext(), key, defValue);
    }
}
