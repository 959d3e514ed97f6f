/*
 * Shows a list of medical-history entries, each with a tick that is visible only while the entry's
 * selected flag is set, and lets several entries be ticked at once. setSelc applies the tap rules,
 * under which the wgwbs entry excludes all the others. getSelected then collects whichever entries
 * are ticked.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.MedicalItem;
import com.smart.community.health.bean.MedicalHistorBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MedicalHisAdapter extends BayMaxBaseAdapter<MedicalHistorBean, MedicalItem> {
    public MedicalHisAdapter(List<MedicalHistorBean> recordList, Context mContext) {
        super(recordList, mContext);
    }


    @Override
    protected int getItemLayout() {
        return R.layout.item_health_left_choice;
    }


    @Override
    public void onBindViewHolder(MedicalItem holder, final int position) {
        super.onBindViewHolder(holder, position);
        MedicalHistorBean bean = recordList.get(position);
        holder.tv_content.setText(bean.getName());
        if (bean.isSelected()) {
            holder.iv_choise.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choise.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the tapped item first, then walks every item. Example with [A, B, wgwbs], where A
     * and B are ticked: tapping position 2 ticks wgwbs and sets each item's flag to (i == 2), so A
     * and B are cleared. Tapping A afterwards ticks A and clears wgwbs. Unticking any item leaves
     * every other item as it was.
     */
    public void setSelc(int positon) {
        MedicalHistorBean itembean = getItem(positon);
        itembean.setSelected(!itembean.isSelected());
        List<MedicalHistorBean> allDatas = getAllDatas();
        for (int i = 0; i < allDatas.size(); i++) {
            MedicalHistorBean bean = allDatas.get(i);
            if (itembean.getName().equals(mContext.getResources().getString(R.string.wgwbs))) {//如果点击的是未患病条件
                if (itembean.isSelected()) {
                    bean.setSelected(positon == i);
                    //选中未患病则其余条件清空
                }
            } else {
                if (itembean.isSelected()) {
                    if (bean.getName().equals(mContext.getResources().getString(R.string.wgwbs))) {
                        bean.setSelected(false);
                    }
                }
            }
        }
        // Every row is redrawn because any number of flags may have changed.
        notifyDataSetChanged();
    }

    //查询被勾选的数据
    public List<MedicalHistorBean> getSelected() {
        List<MedicalHistorBean> datas = new ArrayList<>();
        for (MedicalHistorBean bean : recordList) {
            if (bean.isSelected())
                datas.add(bean);
        }
        return datas;
    }
}
