/*
 * Lists location records for a movement track, each row showing the address and the clock part of
 * its location time. refresh replaces the list contents in place and redraws every row.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.HealthMotionItem;
import com.smart.community.health.bean.netresult.LocationBeans;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

public class HealthMotionAdapter extends BayMaxBaseAdapter<LocationBeans.ObjectBean.LocationBean, HealthMotionItem> {

    public HealthMotionAdapter(List<LocationBeans.ObjectBean.LocationBean> data, Context context) {
        super(data, context);
    }

    @Override
    public void onBindViewHolder(HealthMotionItem holder, int position) {
        super.onBindViewHolder(holder, position);
        LocationBeans.ObjectBean.LocationBean bean = recordList.get(position);
        String service = bean.getAddress();
        if (!TextUtils.isEmpty(service)) {
            holder.tv_area.setText(service);
        }
        // Takes the second space-separated token of the location time, the clock part of a
        // date-time value.
        String time = bean.getLocationTime().split(" ")[1];
        if (!TextUtils.isEmpty(time)) {
            holder.tv_time.setText(time);
        }
    }

    @Override
    public void refresh(List<LocationBeans.ObjectBean.LocationBean> data) {
        // The existing list is cleared and refilled rather than replaced. A null argument leaves
        // it empty.
        recordList.clear();
        if (data != null) {
            recordList.addAll(data);
        }
        notifyDataSetChanged();
    }


    @Override
    protected int getItemLayout() {
        return R.layout.item_health_hdgj;
    }
}
