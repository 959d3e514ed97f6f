/*
 * Reads and writes strings and ints in the private "language_setting" preferences file; string
 * calls take the caller's context, int calls use the application's.
 */
package com.smart.community.cloudtalk.language;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.community.cloudtalk.MainApplication;

/**
 * The app's language settings ("locale_language", "locale_country") and the login form type.
 */
public class SpUtil {
    private static final String NAME = "language_setting";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as the empty string, which MultiLanguageUtil treats as no saved
     * language.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return sp(MainApplication.getContext()).getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        sp(MainApplication.getContext()).edit().putInt(key, value).apply();
    }
}
