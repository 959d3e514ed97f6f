/*
 * Single-choice list of families: selectPos holds the chosen index, and each bound row shows the
 * tick only when its position matches. setSelect changes the index and redraws the list.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.SelectFamilyItem;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

public class SelectFamiyAdfter extends BayMaxBaseAdapter<FamilyListBean.ObjectBean,SelectFamilyItem> {

    /**
     * Starts at 0, so the first family shows as ticked. Passing -1 to setSelect hides the tick on
     * every row, and an index outside the list likewise ticks nothing.
     */
    private int selectPos = 0;//默认选中

    public SelectFamiyAdfter(List<FamilyListBean.ObjectBean> recordList, Context mContext) {
        super(recordList, mContext);
    }



    @Override
    protected int getItemLayout() {
        return R.layout.item_health_left_choice;
    }


    @Override
    public void onBindViewHolder(SelectFamilyItem holder, final int position) {
        super.onBindViewHolder(holder, position);
        FamilyListBean.ObjectBean bean = recordList.get(position);
        // A null family name leaves the row's text unchanged.
        if(bean.getFamilyName()!=null){
            holder.tv_content.setText(bean.getFamilyName());
        }

        if(selectPos!=-1){
            if(position==selectPos){
                holder.iv_choice.setVisibility(View.VISIBLE);
            }else {
                holder.iv_choice.setVisibility(View.GONE);
            }
        }else {
            holder.iv_choice.setVisibility(View.GONE);
        }


    }

    public void setSelect(int pos){
        selectPos = pos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }
}
