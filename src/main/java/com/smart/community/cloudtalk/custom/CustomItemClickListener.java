package com.smart.community.cloudtalk.custom;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * A list item click listener that ignores a second click within one second, like
 * CustomOnClickListener, so a double tap does not open the same screen twice.
 */
public abstract class CustomItemClickListener implements AdapterView.OnItemClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClick;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.uptimeMillis();
        if (lastClick == 0 || now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            OnceClickListener(parent, view, position, id);
        }
    }

    public abstract void OnceClickListener(AdapterView<?> parent, View view, int position, long id);
}
