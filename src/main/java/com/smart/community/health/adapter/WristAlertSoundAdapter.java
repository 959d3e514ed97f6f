/*
 * Shows alert sound choices by name, with a tick image on each row driven by the bean's select
 * flag. The adapter holds no selection of its own.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.VoiceAlarmDetailHolder;
import com.smart.community.health.bean.SimpleBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

public class WristAlertSoundAdapter extends BayMaxBaseAdapter<SimpleBean, VoiceAlarmDetailHolder> {
    public WristAlertSoundAdapter(List<SimpleBean> recordList, Context mContext) {
        super(recordList, mContext);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_wrist_alert_time;
    }


    @Override
    public void onBindViewHolder(VoiceAlarmDetailHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SimpleBean bean = recordList.get(position);
        holder.tv.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the tick's space reserved on unticked rows.
        holder.iv.setVisibility(bean.isSelect()?View.VISIBLE:View.INVISIBLE);
    }


}
