/*
 * Shows family phone numbers ordered by descending sequence id, with an SOS label on numbers whose
 * dial flag is set. Two flags from the screen switch the trailing icon: isEdit chooses between the
 * sort and more icons, and isEditable hides it. The list is sorted on construction and again after
 * each refresh.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.HealthQqhmItem;
import com.smart.community.health.bean.netresult.FamilyNumberBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class HealthQqhmAdapter extends BayMaxBaseAdapter<FamilyNumberBean.ItemsBean, HealthQqhmItem> {

    /**
     * True shows the sort icon instead of the more icon.
     */
    private boolean isEdit;
    /**
     * False hides the trailing icon whatever isEdit says.
     */
    private boolean isEditable;

    public HealthQqhmAdapter(List<FamilyNumberBean.ItemsBean> data, Context context) {
        super(data, context);
        sort();
    }

    private void sort() {
        // The comparator puts the higher seqid first and returns -1 for equal ids. It never
        // reports two items as equal, so the set keeps every entry. Seqids 1, 3, 2 come out as 3,
        // 2, 1.
        TreeSet<FamilyNumberBean.ItemsBean> set = new TreeSet<>(new Comparator<FamilyNumberBean.ItemsBean>() {
            @Override
            public int compare(FamilyNumberBean.ItemsBean o1, FamilyNumberBean.ItemsBean o2) {
                int o1id = o1.getSeqid();
                int o2id = o2.getSeqid();
                if(o1id==o2id||o2id<o1id)
                    return -1;
                return 1;
            }
        });
        // Sorting goes through the set and back into recordList in place.
        set.addAll(recordList);
        recordList.clear();
        recordList.addAll(set);

    }

    @Override
    public void onBindViewHolder(HealthQqhmItem holder, int position) {
        super.onBindViewHolder(holder, position);
        FamilyNumberBean.ItemsBean bean = recordList.get(position);
        String name = bean.getName();
        if (!TextUtils.isEmpty(name))
            holder.tv_name.setText(name);
        String phone = bean.getPhoneNumber();
        if (!TextUtils.isEmpty(phone))
            holder.tv_phone.setText(phone);

        if (bean.isDialFlag()) {
            holder.tv_sos.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sos.setVisibility(View.GONE);
        }
        if (isEdit) {
            holder.iv_next.setImageResource(R.mipmap.health_icon_sort);
        } else {
            holder.iv_next.setImageResource(R.mipmap.icon_health_more);
        }
        if (!isEditable) {
            holder.iv_next.setVisibility(View.GONE);
        } else {
            holder.iv_next.setVisibility(View.VISIBLE);
        }
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setEditEnable(boolean isEditable) {
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }

    @Override
    public void refresh(List<FamilyNumberBean.ItemsBean> data) {
        // The base refresh runs first, so sort works on the new data.
        super.refresh(data);
        sort();
        notifyDataSetChanged();
    }


    @Override
    protected int getItemLayout() {
        return R.layout.item_health_qqhm;
    }
}
