package com.smart.community.health.utils;

/**
 * Shared by the health screens (BaseActivity keeps one).
 */
public class DialogUtils {

    private static final DialogUtils instance = new DialogUtils();

    public static DialogUtils getInstance() {
        return instance;
    }
}
