package com.smart.community.health.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes: dp to px, and the scale of this screen against the 720 x 1280 px design the
 * health screens are laid out in.
 */
public class DimenUtils {

    private static DimenUtils instance;

    /** Screen width / 720. */
    public float scaleX;
    /** Screen height / 1280. */
    public float scaleY;

    private DimenUtils(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        scaleX = dm.widthPixels / 720f;
        scaleY = dm.heightPixels / 1280f;
    }

    public static synchronized DimenUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DimenUtils(context.getApplicationContext());
        }
        return instance;
    }

    public int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
