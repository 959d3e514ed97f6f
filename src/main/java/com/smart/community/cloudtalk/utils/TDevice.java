package com.smart.community.cloudtalk.utils;

import android.content.res.Resources;

/**
 * Device facts for the tab cursors.
 */
public class TDevice {

    public static float getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
