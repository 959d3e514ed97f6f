/*
 * Holds a row's title, time and content views, found once in the constructor and left public so
 * that binding code sets them directly.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

/**
 * One line of the hub's health summary (layout item_health_detail).
 */
public class HealthHoder extends BaymaxViewHolder {

    public TextView title;
    public TextView time;
    public TextView content;

    public HealthHoder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.tv_health_title);
        time = (TextView) view.findViewById(R.id.tv_health_time);
        content = (TextView) view.findViewById(R.id.tv_health_content);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
