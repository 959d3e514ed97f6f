/*
 * Shows a history of readings in mmHg, newest first, grouped under date headers. refresh sorts
 * incoming records by time, then records the positions where the date changes. Only rows at those
 * positions show their date title. onBindViewHolder reads the indexList that refresh builds.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.HealthHistoryItem;
import com.smart.community.health.bean.HealthHistoryBean;
import com.smart.community.health.utils.DateUtils;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class HealthHistoryAdapter extends BayMaxBaseAdapter<HealthHistoryBean, HealthHistoryItem> {

    /**
     * Running "previous date" used while fitchIndex scans. onBindViewHolder uses a local variable
     * of the same name.
     */
    private String dateStr;
    /**
     * Positions, stored as strings, of the first row of each date group.
     */
    private List<String> indexList;

    public HealthHistoryAdapter(List<HealthHistoryBean> data, Context context) {
        super(data, context);

    }

    @Override
    public void onBindViewHolder(HealthHistoryItem holder, int position) {
        super.onBindViewHolder(holder, position);
        HealthHistoryBean bean = recordList.get(position);
        String value = bean.getValue();

        if (!TextUtils.isEmpty(value)) {
            // The value is shown with an mmHg unit appended.
            holder.tv_count.setText(value + "  mmHg");
        }
        String dateStr = bean.getDate();
        if (!TextUtils.isEmpty(dateStr))
            holder.tv_title.setText(dateStr);

        String time = bean.getTime();
        if (!TextUtils.isEmpty(time)) {
            // The time is expected as date, space, clock time, and the clock part is shown. A
            // value with no space leaves the view's previous text.
            String[] split = time.split(" ");
            if (split != null && split.length > 1) {
                holder.tv_time.setText(split[1]);
            }
        }


        // Status 1 shows the xy_invail text in color F64041. Every other status shows xy_normal in
        // color_999999.
        if (bean.getStaus() == 1) {
            holder.tvStatus.setText(mContext.getResources().getString(R.string.xy_invail));
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.F64041));
        } else {
            holder.tvStatus.setText(mContext.getResources().getString(R.string.xy_normal));
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }

        // Only the first row of each date shows the header, which makes the list read as grouped.
        if (indexList.contains(position + "")) {
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
    }


    /**
     * Scans in list order and marks index i when its non-empty date differs from the last marked
     * one. Dates A, A, B, B, C give "0", "2", "4". Empty dates never start a group.
     */
    private void fitchIndex() {
        indexList = new ArrayList<>();
        dateStr = null;
        for (int i = 0; i < recordList.size(); i++) {
            String time = recordList.get(i).getDate();
            if (!TextUtils.isEmpty(time) && !time.equals(dateStr)) {
                dateStr = time;
                indexList.add(i + "");
            }
        }
    }

    @Override
    public void refresh(List<HealthHistoryBean> data) {
        this.recordList = data;
        sortByTime();//根据时间排右
        fitchIndex();//获取索引
        super.refresh(new ArrayList<HealthHistoryBean>(recordList));
    }

    private void sortByTime() {
        // Keys compare in reverse, so walking keySet yields the newest timestamp first. Records
        // whose times parse to the same value share a key, and only the last one put remains.
        TreeMap<Long, HealthHistoryBean> treeM = new TreeMap<>(new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return o2.compareTo(o1);
            }
        });

        DateUtils dateUtils = DateUtils.getInstance();
        for (HealthHistoryBean bean : recordList) {
            long unformateDate = dateUtils.unformateDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss");
            treeM.put(unformateDate, bean);
        }
        Set<Long> keySet = treeM.keySet();
        List<HealthHistoryBean> temp = new ArrayList<HealthHistoryBean>();
        for (Long key : keySet) {
            temp.add(treeM.get(key));
        }
        recordList = temp;
    }


    @Override
    protected int getItemLayout() {
        return R.layout.item_xy_history;
    }
}
