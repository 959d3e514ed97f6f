package com.smart.community.cloudtalk.utils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Input checks used by the forms.
 */
public class CheckUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？]");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNullOrEmpty(String text) {
        // Whitespace-only text counts as empty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isSpecialChar(String text) {
        // Uses find, so one listed character anywhere is enough; spaces, hyphens and underscores
        // are not listed.
        return text != null && SPECIAL.matcher(text).find();
    }
}
