/*
 * Shows wrist alert types by their alert name. Selected types are drawn in the red_button_press
 * colour and enabled, and the rest in color_666666 and disabled. Selection lives on each bean, and
 * this adapter has no method that changes it.
 */
package com.smart.community.health.adapter;

import android.content.Context;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.SimpleHolder;
import com.smart.community.health.bean.WristAlertTypeResultBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

public class WristAlertTypeAdapter extends BayMaxBaseAdapter<WristAlertTypeResultBean.WristAlertType, SimpleHolder> {

    /**
     * Keeps the constructor's context so the colours can be looked up while binding.
     */
    private Context mContext;

    public WristAlertTypeAdapter(List<WristAlertTypeResultBean.WristAlertType> recordList, Context mContext) {
        super(recordList, mContext);
        this.mContext = mContext;
    }



    @Override
    protected int getItemLayout() {
        return R.layout.item_simple;
    }


    @Override
    public void onBindViewHolder(SimpleHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WristAlertTypeResultBean.WristAlertType bean = recordList.get(position);
        holder.tv.setText(bean.getAlertName());
        // Colour and enabled state are both set in each branch, so a recycled row never keeps the
        // look of its previous item.
        if(bean.isSelect()){
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.red_button_press));
            holder.tv.setEnabled(true);
        }else {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.tv.setEnabled(false);
        }
    }

}
