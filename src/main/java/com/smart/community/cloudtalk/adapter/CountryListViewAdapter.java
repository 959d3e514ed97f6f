/*
 * Shows a list of countries as one text row each. Positions serve as item ids, and recycled rows
 * are reused.
 */
package com.smart.community.cloudtalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.community.cloudtalk.bean.Country;

import java.util.List;

/**
 * The country list of the login form: name and "+code" on each row.
 */
public class CountryListViewAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so changes to it show after notifyDataSetChanged.
     */
    private final List<Country> countries;
    private final Context context;

    public CountryListViewAdapter(List<Country> countries, Context context) {
        this.countries = countries;
        this.context = context;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // android.R.layout.simple_list_item_1 has a TextView as its root, so both the new and the
        // recycled view can be cast.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        Country country = countries.get(position);
        // There are two spaces before the plus sign: a country "Chile" with area code "56" shows
        // as "Chile  +56".
        view.setText(country.getCountry() + "  +" + country.getAreaCode());
        return view;
    }
}
