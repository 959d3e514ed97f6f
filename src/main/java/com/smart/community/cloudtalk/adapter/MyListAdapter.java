/*
 * Holds an array of strings and one selected position. Each row shows one string in a
 * single-choice list item and gets the highlight background when its position equals the selected
 * one. setSelectItem and setData only change fields, so the list shows a change once the adapter
 * is told its data changed.
 */
package com.smart.community.cloudtalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of names with one selected row marked.
 */
public class MyListAdapter extends BaseAdapter {
    private String[] data;
    private final Context context;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectItem = -1;

    public MyListAdapter(String[] data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(data[position]);
        // The background is set on every bind, so a recycled view that was highlighted is cleared.
        view.setBackgroundColor(position == selectItem ? Color.parseColor("#BBDEFB") : Color.TRANSPARENT);
        return view;
    }
}
