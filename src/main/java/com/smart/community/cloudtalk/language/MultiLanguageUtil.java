package com.smart.community.cloudtalk.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the language saved in SpUtil ("locale_language", "locale_country") to contexts and
 * resources.
 */
public class MultiLanguageUtil {

    private static Locale savedLocale(Context context) {
        String language = SpUtil.getString(context, "locale_language");
        String country = SpUtil.getString(context, "locale_country");
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(country)) {
            return null;
        }
        return new Locale(language, country);
    }

    /** A context whose resources use the saved language; the context itself when none is saved. */
    public static Context attachBaseContext(Context context) {
        Locale locale = savedLocale(context);
        if (locale == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** Switches the context's resources to locale; save keeps it as the app's language. */
    public static void changeAppLanguage(Context context, Locale locale, boolean save) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (save) {
            SpUtil.saveString(context, "locale_language", locale.getLanguage());
            SpUtil.saveString(context, "locale_country", locale.getCountry());
        }
    }

    public static Locale getAppLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** True when the context already shows the saved language (or none is saved). */
    public static boolean isSameWithSetting(Context context) {
        Locale locale = savedLocale(context);
        return locale == null || locale.equals(getAppLocale(context));
    }
}
