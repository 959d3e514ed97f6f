/*
 * Shows a dialog listing two map entries in a two-column grid, keeps exactly one entry selected,
 * and reports the chosen index when the confirm text is tapped. The constructor binds the title
 * bar, back button and confirm button through init, and setData must be called afterwards to fill
 * the list and attach the adapter. The item click listener rewrites every entry's selected flag
 * and remembers the index in mPosition, which the confirm handler passes to the base dialog's
 * listener as a string.
 */
package com.smart.community.health.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.SelectMapDialogAdapter;
import com.smart.community.health.bean.MapBean;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class SelectMapDialog extends BaseDialog {

    private RecyclerView  mRecyclerView;
    private SelectMapDialogAdapter adapter;
    private ViewGroup     titleView;
    private TextView                   tv_sure;
    /**
     * Single-selection rule: the tapped index becomes the only selected entry and is stored in
     * mPosition, and the whole list is redrawn because the previously selected row changes too.
     * Tapping the second entry sets index 0 to false, index 1 to true and mPosition to 1.
     */
    private BayMaxBaseAdapter.OnItemClickListener itemClickListener = new BayMaxBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            for (int i = 0; i < mapBeanList.size(); i++) {
                if (i == position) {
                    mPosition = position;
                    mapBeanList.get(i).setSelect(true);
                } else {
                    mapBeanList.get(i).setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };
    private List<MapBean> mapBeanList = new ArrayList<>();
    /**
     * Starts at 0, which matches the first entry that setData marks selected, so confirming
     * without tapping reports "0".
     */
    private int mPosition;

    public SelectMapDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Without the inflated content view or a live activity, the views stay unbound and no
        // click listeners are set.
        if (contentView == null || activity == null || activity.get() == null) {
            return;
        }
        mRecyclerView = contentView.findViewById(R.id.recycler);
        tv_sure = contentView.findViewById(R.id.tv_sure);
        titleView = contentView.findViewById(R.id.title_layout);
        titleView.setBackgroundColor(activity.get().getResources().getColor(R.color.white));
        TextView titleText = titleView.findViewById(R.id.tvtitle);
        titleText.setText(activity.get().fitString(R.string.health_select_map));
        titleView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mListener != null) {
                        // The position is sent as text, for example "1" for the second entry, and
                        // the second argument is always empty.
                        mListener.onValues(mPosition+"", "");
                    }
                    dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setData() {
        MapBean mapBean = new MapBean();
        mapBean.setName(activity.get().fitString(R.string.gaode_map));
        mapBean.setSelect(true);
        mapBeanList.add(mapBean);
        MapBean mapBean1 = new MapBean();
        mapBean1.setName(activity.get().fitString(R.string.baidu_map));
        mapBean1.setSelect(false);
        mapBeanList.add(mapBean1);
        // The adapter holds the same list that the click listener changes, so notifyDataSetChanged
        // is enough to show the new flags.
        adapter = new SelectMapDialogAdapter(mapBeanList, activity.get());
        new BayMaxWrapper(activity.get(), mRecyclerView).adapter(adapter)
                .layoutManager(LayoutManagerFactory.grid(activity.get(), 2))
                .itemClickListener(itemClickListener).end();
    }

    @Override
    protected boolean attachToParent() {
        return false;
    }

    @Override
    protected ViewGroup getParentRoot() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_dialog_selectdevice;
    }
}
