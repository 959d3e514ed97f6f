/*
 * Formatting helpers for dates and call timers.
 */
package com.smart.community.cloudtalk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static Date getNow() {
        return new Date();
    }

    public static String format(Date date, String pattern) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Elapsed seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String getTimerTime(int seconds) {
        // 3725 seconds gives "01:02:05" and 125 gives "02:05"; Locale.US keeps the digits ASCII.
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
