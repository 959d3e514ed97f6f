/*
 * Shows alert time options with the same row layout and holder as the sound list. Each row prints
 * the bean's time string and shows a tick when the bean's select flag is set.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.VoiceAlarmDetailHolder;
import com.smart.community.health.bean.VoiceAlarmDetailBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

public class WristAlertTimeAdapter extends BayMaxBaseAdapter<VoiceAlarmDetailBean, VoiceAlarmDetailHolder> {
    public WristAlertTimeAdapter(List<VoiceAlarmDetailBean> recordList, Context mContext) {
        super(recordList, mContext);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_wrist_alert_time;
    }


    @Override
    public void onBindViewHolder(VoiceAlarmDetailHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VoiceAlarmDetailBean bean = recordList.get(position);
        holder.tv.setText(bean.getTime());
        // The tick is hidden with INVISIBLE, so unticked rows keep the same space as ticked ones.
        holder.iv.setVisibility(bean.isSelect()?View.VISIBLE:View.INVISIBLE);
    }


}
