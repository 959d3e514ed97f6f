/*
 * Dialog listing wrist devices in a three-column grid built from a family list. Tapping an item
 * marks it in the adapter and at once saves that member's device id to shared preferences. The
 * confirm view reads the adapter's marked item, sends its device id and SIM to the inherited
 * listener through onValues, then dismisses. The constructors run init to find the views and wire
 * the buttons. setData must run before any tap or confirm, because both use the adapter it
 * creates.
 */
package com.smart.community.health.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.adapter.SelectDeviceDialogAdapter;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.SpaceDecoration;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.List;

/**
 * 描述：设置手环
 */
public class SelectDeviceDialog extends BaseDialog {
    private RecyclerView mRecyclerView;
    private SelectDeviceDialogAdapter adapter;
    private ViewGroup titleView;
    /**
     * Created with the instance, before the constructor body runs; it reads the adapter field only
     * at click time.
     */
    private BayMaxBaseAdapter.OnItemClickListener itemClickListener = new BayMaxBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            adapter.setSlect(position);
            WatchListBean.ObjectBean.MembersBean.WristDeviceBean wristDeviceBean = adapter.getItem(position).getWristDevice();
            // A member without a wrist device is still marked but leaves the stored id unchanged.
            if (wristDeviceBean != null) {
                SharedPreferencesTool.putString("health_deviceId", wristDeviceBean.getDeviceId());
            }
        }
    };

    public SelectDeviceDialog(Context context) {
        super(context);
        init();
    }


    public SelectDeviceDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SelectDeviceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        if (contentView != null) {
            if (activity != null && activity.get() != null) {
                mRecyclerView = contentView.findViewById(R.id.recycler);
                tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
                titleView = contentView.findViewById(R.id.title_layout);
                titleView.setBackgroundColor(activity.get().getResources().getColor(R.color.white));
                TextView textView = titleView.findViewById(R.id.tvtitle);
                textView.setText(activity.get().fitString(R.string.health_select_device));
                titleView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If anything inside throws, the trace is printed and dismissDialog is
                        // skipped, so the dialog stays open.
                        try {
                            if (mListener != null) {
                                // Uses the adapter's own marked position, not a field of this
                                // dialog. A member with no wrist device sends nothing, but the
                                // dialog still closes.
                                WatchListBean.ObjectBean.MembersBean.WristDeviceBean wristDeviceBean = adapter.getItem(adapter.getPosition()).getWristDevice();
                                if (wristDeviceBean != null) {
                                    String mac = wristDeviceBean.getDeviceId();
                                    String sim = wristDeviceBean.getSim();
                                    mListener.onValues(mac, sim);
                                }
                            }
                            dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        }
    }

    /**
     * Declared here but assigned in init. It has no initializer, so its place after the
     * constructors does not reset it.
     */
    private TextView tv_sure;

    public void setData(List<WatchListBean.ObjectBean> familyList) {
        // The adapter starts with no list and gets the family list through setFamilyList. Each
        // call replaces the adapter that the item and confirm listeners read.
        adapter = new SelectDeviceDialogAdapter(null, activity.get());
        adapter.setFamilyList(familyList);
        new BayMaxWrapper(activity.get(), mRecyclerView)
                .adapter(adapter)
                .layoutManager(LayoutManagerFactory.grid(activity.get(), 3))
                .itemClickListener(itemClickListener).itemDecoration(SpaceDecoration.create(activity.get(), 10))
                .end();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_dialog_selectdevice;
    }

    @Override
    protected ViewGroup getParentRoot() {
        return null;
    }

    @Override
    protected boolean attachToParent() {
        return false;
    }
}
