/*
 * Gives a ListView one row per HouseInfo from the list passed in, reusing recycled row views. The
 * first text of each row joins the community name, a space, and then the building, unit and house
 * names with no separators. The second text is the identity text from ContacesListAdapter.typeName
 * for the user's type id.
 */
package com.smart.community.cloudtalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;

import com.smart.community.cloudtalk.R;

import java.util.List;

/**
 * Rows of the user's houses: where the house is, and the user's identity in it.
 */
public class HouseAdapter extends BaseAdapter {
    private final Context context;
    private final List<HouseInfo> data;

    public HouseAdapter(Context context, List<HouseInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_house_layout, parent, false);
        // Example: community "Park", building "B1", unit "U2" and house "301" give "Park B1U2301".
        // Both texts are set on every bind, so a recycled row keeps nothing from its earlier
        // house.
        HouseInfo house = data.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(house.getCommunityName() + " " + house.getBuildingName()
                + house.getUnitName() + house.getHouseName());
        ((TextView) view.findViewById(R.id.tv_type)).setText(ContacesListAdapter.typeName(context, house.getUserTypeId()));
        return view;
    }
}
