/*
 * Holds a reading row's title, count, time and status views, looked up once when the holder is
 * made so that binding code can set them directly through the public fields.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

/**
 * A blood-pressure reading, under its date heading (layout item_xy_history).
 */
public class HealthHistoryItem extends BaymaxViewHolder {

    public TextView tv_title;
    public TextView tv_count;
    public TextView tv_time;
    public TextView tvStatus;

    public HealthHistoryItem(View view) {
        super(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
