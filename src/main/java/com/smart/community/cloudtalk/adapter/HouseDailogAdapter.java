/*
 * Builds and runs a modal house picker. showPicker turns each HouseInfo into a display name
 * through LocalShowUtils, in list order, puts those strings into this adapter inside the
 * house_dialog layout, and shows a Dialog with no title. Because the names are added in the same
 * order, a row's position is also its index in houseInfoList. Picking a row calls the caller's
 * listener and then closes the dialog; the close view only closes it.
 */
package com.smart.community.cloudtalk.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.community.cloudtalk.LocalShowUtils;
import com.smart.community.cloudtalk.R;

import java.util.ArrayList;
import java.util.List;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;

/**
 * Rows of the house picker dialog (house_dialog): one house name a row.
 */
public class HouseDailogAdapter extends BaseAdapter {
    private Context context;
    private List<String> houses;

    public HouseDailogAdapter(Context context, List<String> houses) {
        this.context = context;
        this.houses = houses;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A null parent is passed because the row is inflated on its own. A reused view skips
            // inflation and only gets new text.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(houses.get(position));
        return convertView;
    }

    /**
     * The house picker of the home and QR unlock screens, as in the random password screen: a pick
     * goes to the listener with its position in houseInfoList and closes the dialog.
     */
    public static void showPicker(Activity activity, List<HouseInfo> houseInfoList, final AdapterView.OnItemClickListener listener) {
        List<String> houses = new ArrayList<>();
        for (HouseInfo house : houseInfoList) {
            houses.add(LocalShowUtils.getHouseLocalName(activity, house));
        }
        View view = View.inflate(activity, R.layout.house_dialog, null);
        ListView lv_list = (ListView) view.findViewById(R.id.expenses_list);
        lv_list.setAdapter(new HouseDailogAdapter(activity, houses));
        final Dialog dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        // The no-title feature must be requested before the content view is set, because a window
        // rejects feature requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(view);
        view.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dismiss, while the dialog and its list are still
                // showing.
                listener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
