/*
 * Holds the time and action text views of one row, looked up by id once in the constructor, and
 * getMenuId returns 0.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public class VoiceAlarmHolder extends BaymaxViewHolder {
    public TextView tv_action;
    public TextView tv_time;

    public VoiceAlarmHolder(View view) {
        super(view);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_action = (TextView) view.findViewById(R.id.tv_action);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
