/*
 * Gives a ListView one item_reply_layout row per reply entry, with the time text from getTime and
 * the content text from getInfo. It mirrors ReplyAdapter but takes a different entry type.
 */
package com.smart.community.cloudtalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionReplyInfoRet;

import com.smart.community.cloudtalk.R;

import java.util.List;

/**
 * The thread of one complaint or suggestion: each entry's time and text, in list order.
 */
public class SuggestionReplyAdapter extends BaseAdapter {
    private final Context context;
    private final List<SuggestionReplyInfoRet.SuggestionReplyPoList> list;

    public SuggestionReplyAdapter(Context context, List<SuggestionReplyInfoRet.SuggestionReplyPoList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With a null list the count is zero, so the list shows empty.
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
        // A row is reused when Android hands back a convertView. Both texts are rewritten on each
        // bind, so no text from an earlier entry remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_reply_layout, parent, false);
        SuggestionReplyInfoRet.SuggestionReplyPoList item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getTime());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getInfo());
        return view;
    }
}
