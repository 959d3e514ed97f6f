package com.smart.community.cloudtalk;

import android.content.Context;

/**
 * The text shown for a server result code: the string "server_result_code_<code>" where the app
 * has one, else the caller's default.
 */
public class AppMessage {
    private static final AppMessage INSTANCE = new AppMessage();

    public static AppMessage getInstance() {
        return INSTANCE;
    }

    public String getMessage(String resultCode, String defaultMessage) {
        Context context = MainApplication.getContext();
        if (resultCode == null || context == null) {
            return defaultMessage;
        }
        int id = context.getResources().getIdentifier("server_result_code_" + resultCode.replace("-", "_"),
                "string", context.getPackageName());
        return id == 0 ? defaultMessage : context.getString(id);
    }
}
