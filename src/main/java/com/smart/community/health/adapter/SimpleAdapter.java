/*
 * Plain text list of SimpleBean names. Selected beans are drawn in the red_button_press colour and
 * enabled, and the others in color_666666 and disabled. Selection is read from each bean and is
 * not held in the adapter.
 */
package com.smart.community.health.adapter;

import android.content.Context;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.SimpleHolder;
import com.smart.community.health.bean.SimpleBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

public class SimpleAdapter extends BayMaxBaseAdapter<SimpleBean, SimpleHolder> {

    /**
     * Keeps the constructor's context so the colours can be resolved in onBindViewHolder.
     */
    private Context mContext;

    public SimpleAdapter(List<SimpleBean> recordList, Context mContext) {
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
        SimpleBean bean = recordList.get(position);
        holder.tv.setText(bean.getName());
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
