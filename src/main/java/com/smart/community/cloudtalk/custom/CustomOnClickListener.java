package com.smart.community.cloudtalk.custom;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within one second, so a double tap does not start
 * the same action twice.
 */
public abstract class CustomOnClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClick == 0 || now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            OnClickListener(v);
        }
    }

    public abstract void OnClickListener(View view);
}
