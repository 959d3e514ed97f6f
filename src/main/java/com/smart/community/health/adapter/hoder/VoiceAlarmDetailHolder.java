/*
 * Holds the choice's label and its tick image, found once in the constructor and left public so
 * that binding code sets the text and image directly.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

/**
 * A choice with a tick (layout item_health_wrist_alert_time).
 */
public class VoiceAlarmDetailHolder extends BaymaxViewHolder {

    public TextView tv;
    public ImageView iv;

    public VoiceAlarmDetailHolder(View view) {
        super(view);
        tv = (TextView) view.findViewById(R.id.tv);
        iv = (ImageView) view.findViewById(R.id.iv);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
