/*
 * Single-choice list of age values: checkPos holds the one chosen index, and each bound row shows
 * its tick and selected state by comparing its position with it. The family label of the shared
 * row layout is always hidden.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.SelectDeviceDialogHoder;
import com.smart.community.health.bean.HealthAgeBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

public class SelectAgeDialogAdapter extends BayMaxBaseAdapter<HealthAgeBean, SelectDeviceDialogHoder> {

    /**
     * Starts at 0, so the first row shows as chosen before any call to setCHecked.
     */
    private int checkPos;//被选中下标

    public SelectAgeDialogAdapter(List<HealthAgeBean> recordList, Context mContext) {
        super(recordList, mContext);
    }



    @Override
    protected int getItemLayout() {
        return R.layout.item_health_dialog_selectdevice;
    }


    @Override
    public void onBindViewHolder(SelectDeviceDialogHoder holder, int position) {
        super.onBindViewHolder(holder, position);
        HealthAgeBean bean = recordList.get(position);
        holder.tvFamily.setVisibility(View.GONE);
        holder.ivSelected.setVisibility(checkPos==position?View.VISIBLE:View.GONE);
        holder.tvName.setText(bean.getAge());
        holder.tvName.setSelected(checkPos==position);
        holder.rl_content.setSelected(checkPos==position);
    }

    public void setCHecked(int pos) {
        checkPos = pos;
        notifyDataSetChanged();
    }

    /**
     * Returns the bean at checkPos rather than the index itself.
     */
    public HealthAgeBean getCheckPos(){
        return getItem(checkPos);
    }
}
