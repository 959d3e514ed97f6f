/*
 * Map-choice list whose rows reflect each bean's own select flag, showing the tick and the
 * selected background only for flagged beans. The adapter itself has no method that changes which
 * map is selected.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.SelectDeviceDialogHoder;
import com.smart.community.health.bean.MapBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

/**
 * 选择使用地图的 adapter
 */
public class SelectMapDialogAdapter extends BayMaxBaseAdapter<MapBean, SelectDeviceDialogHoder> {
    /**
     * Holds the list passed to the constructor. Rows are read from this list rather than from the
     * base class's recordList.
     */
    private List<MapBean> mMapBeanList;

    public SelectMapDialogAdapter(List<MapBean> recordList, Context mContext) {
        super(recordList, mContext);
        mMapBeanList = recordList;
    }


    @Override
    public void onBindViewHolder(SelectDeviceDialogHoder holder, int position) {
        super.onBindViewHolder(holder, position);
        MapBean bean = mMapBeanList.get(position);
        // A null name leaves the row's text as it was.
        if (bean.getName() != null) {
            holder.tvName.setText(bean.getName());
        }
        // Both the tick and the background are set in each branch, so a recycled row never keeps
        // the other state.
        if (bean.isSelect()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.rl_content.setSelected(true);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
            holder.rl_content.setSelected(false);
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_dialog_selectdevice;
    }

}
