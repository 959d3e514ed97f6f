/*
 * Gives a ListView one item_reply_layout row per repair process entry, reusing recycled views.
 * Each row's time text comes from the entry's create time and its content text from the entry's
 * repair info.
 */
package com.smart.community.cloudtalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairInfoRet;

import com.smart.community.cloudtalk.R;

import java.util.List;

/**
 * The process of one repair: each entry's time and text, in list order.
 */
public class ReplyAdapter extends BaseAdapter {
    private final Context context;
    private final List<RepairInfoRet.RepairProcessPoList> list;

    public ReplyAdapter(Context context, List<RepairInfoRet.RepairProcessPoList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // SuggestionReplyAdapter uses the same layout, so both threads look alike. A recycled row
        // has both of its texts overwritten, so no stale entry is left.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_reply_layout, parent, false);
        RepairInfoRet.RepairProcessPoList item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getCreateTime());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getRepairInfo());
        return view;
    }
}
