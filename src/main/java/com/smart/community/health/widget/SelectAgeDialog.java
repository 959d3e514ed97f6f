/*
 * Bottom dialog listing age options in a three-column grid. Tapping an item marks it, and the
 * confirm view hands the marked position to a listener set by the caller. The constructors run
 * init, which finds the views and wires the back and confirm buttons only when the inherited
 * content view and activity reference are present. setData then builds the adapter and grid, and
 * its own item listener records the tapped position for the confirm view to report.
 */
package com.smart.community.health.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.SelectAgeDialogAdapter;
import com.smart.community.health.adapter.decoration.GriItemDec;
import com.smart.community.health.bean.HealthAgeBean;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.List;

public class SelectAgeDialog extends BottomDialog {
    private RecyclerView mRecyclerView;
    private ViewGroup titleView;
    private TextView tvSure;
    /**
     * Defaults to 0, so confirming before any tap reports the first position.
     */
    private int selectedPos;
    private BayMaxBaseAdapter.OnItemClickListener itemClickListener;
    private SelectAgeDialogAdapter adapter;

    public SelectAgeDialog(Context context) {
        super(context);
        init();

    }

    public SelectAgeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SelectAgeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        if (contentView != null) {
            if (activity != null && activity.get() != null) {
                mRecyclerView = contentView.findViewById(R.id.recycler);
                titleView = contentView.findViewById(R.id.title_layout);
                TextView textView = titleView.findViewById(R.id.tvtitle);
                textView.setText(activity.get().fitString(R.string.health_select_age));
                titleView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
                tvSure = contentView.findViewById(R.id.tv_sure);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm does not dismiss the dialog here; it only reports the recorded
                        // position.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(selectedPos);
                        }
                    }
                });
            }
        }
    }

    /**
     * Needs a live activity reference and the recycler found by init. Each call makes a new
     * adapter for the given list.
     */
    public void setData(List<HealthAgeBean> list) {
        adapter = new SelectAgeDialogAdapter(list, activity.get());
        new BayMaxWrapper(activity.get(), mRecyclerView)
                .adapter(adapter)
                .layoutManager(LayoutManagerFactory.grid(activity.get(), 3))
                .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        selectedPos = position;
                        // Updates the checked item in the adapter, so the grid shows the current
                        // pick.
                        adapter.setCHecked(position);

                    }
                })
                .itemDecoration(new GriItemDec(getContext()))
                .end();
    }


    /**
     * This listener receives the position on confirm, not on each tap.
     */
    public void setItemClickListener(BayMaxBaseAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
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
