/*
 * Lists the user's watches and lets family creators remove them by swiping. onResume requests the
 * device list, and onQuery keeps it in watchList and then requests the family list. onGet fills
 * fmMap with each family's creator before refreshRecycler binds the rows. fmMap decides per row
 * whether swiping is enabled and whether DeviceDetail opens in manager mode. Deletion takes two
 * taps on the swipe label, and position records the row that onUnbind removes on success.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.adapter.DeviceAdapter;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.presenter.DeviceManaPre;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DimenUtils;
import com.smart.community.health.utils.SwipeMenuHelper;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.LineDecoration;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceMana extends BaseActivity<DeviceManaPre> {


    private SwipeMenuRecyclerView recycler;
    private DeviceAdapter mAdapter;
    /**
     * Row of the pending deletion, set in swipeClickListener and read by onUnbind and
     * initSwipPArams.
     */
    private int position = 0;

    @Override
    protected void initView() {
        recycler = (SwipeMenuRecyclerView) findViewById(R.id.recycler);
        // The swipe menu starts with the delete label; swipeClickListener swaps it for the
        // ensure-delete label on the first tap.
        SwipeMenuHelper.getInstance().initMenu(this, recycler, 70, getResources().getColor(R.color.F64041), 0, fitString(R.string.health_delete), fitString(R.string.health_ensure_delete), swipeClickListener);

        new BayMaxWrapper(this, recycler).
                adapter(mAdapter = new DeviceAdapter(new ArrayList<WatchListBean.ObjectBean.MembersBean>(), this)).
                itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int layoutPosition) {
                        // A row opens in manager mode only when its family's creator in fmMap
                        // equals the current user; a family not in fmMap gives false.
                        String familyId = mAdapter.getItem(layoutPosition).getFamilyId();
                        boolean isMana = fmMap.get(familyId) != null && userId.equals(fmMap.get(familyId));
                        DeviceMana.this.startActivity(new Intent(DeviceMana.this, DeviceDetail.class)
                                .putExtra("string_title_extra", fitString(R.string.dev_setting_))
                                .putExtra("community_id", communityId)
                                .putExtra("extra_userid", userId)
                                .putExtra(DeviceDetail.EXTRA_ISMANAGER, isMana)
                                .putExtra(DeviceDetail.EXTRA_VERSION, mAdapter.getItem(layoutPosition).getWristDevice().getDeviceVersion())
                                .putExtra(DeviceDetail.EXTRA_XINGHAO, mAdapter.getItem(layoutPosition).getWristDevice().getDeviceModel())
                                .putExtra("device_id", mAdapter.getItem(layoutPosition).getWristDevice().getDeviceId()));
                    }
                }).
                itemDecoration(LineDecoration.create(this, DimenUtils.getInstance(this).dip2px(this, 1))).
                layoutManager(LayoutManagerFactory.linear(this, 103)).
                end();
    }

    /**
     * Resets the swipe label at the last deletion position back to the delete text and reapplies
     * its parameters; a null view is skipped.
     */
    private void initSwipPArams() {
        SwipeMenuHelper instance = SwipeMenuHelper.getInstance();
        TextView add = instance.getTextView(position, recycler);
        if (add != null) {
            add.setText(fitString(R.string.health_delete));
            instance.setTvParams(add, 118.7f, this);
        }

    }

    /**
     * Maps each family id to its creator's user id from the family list. Entries are only added or
     * overwritten, never removed, so a family no longer returned keeps its last creator.
     */
    private HashMap<String, String> fmMap = new HashMap<>();

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new DeviceManaPre.WtchLIstener() {
            @Override
            public void onGet(final FamilyListBean beanList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (beanList == null || beanList.getObject() == null) {
                            //执行刷新操作
                            refreshRecycler();
                            return;
                        }
                        List<FamilyListBean.ObjectBean> object = beanList.getObject();
                        for (int i = 0; i < object.size(); i++) {
                            FamilyListBean.ObjectBean bean = object.get(i);
                            fmMap.put(bean.getFamilyId(), bean.getCreateBy());
                        }
                        //执行刷新操作
                        refreshRecycler();
                    }
                });
            }

            @Override
            public void onQuery(WatchListBean beanList) {
                if (beanList == null || beanList.getObject() == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    });
                    return;
                }
                // The watch list is held until the family list arrives, because swipe and manager
                // rights need both; refreshRecycler runs from onGet, not from here.
                watchList = beanList.getObject();
                mPresenter.getFamilyList(userId, communityId);

            }

            @Override
            public void onAdded(AddFamilyResult addFamilyResult) {

            }

            @Override
            public void onDelete(ResultCodeBean beanList) {
            }


            @Override
            public void onUnbind(final ResultCodeBean beanList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (beanList != null && beanList.getResultCode() == 10000) {
                            //执行刷新操作
                            showMessage(fitString(R.string.oprate_success));
                            if (position != -1)
                                mAdapter.remove(position);
                            // Clearing these preferences, including "report_on", makes
                            // DeviceDetail show the report policy dialog again before reporting
                            // can be turned on.
                            SharedPreferencesTool.putString("health_deviceId", "");
                            SharedPreferencesTool.putString("health_call_number", "");
                            SharedPreferencesTool.putBoolean("report_on", false);
                        } else {
                            if (beanList != null && !TextUtils.isEmpty(beanList.getMessage())) {
                                showMessage(beanList.getMessage());
                            } else
                                showMessage(fitString(R.string.oprate_fail));
                        }
                    }
                });
            }
        };
    }

    private List<WatchListBean.ObjectBean> watchList;

    /**
     * Enables swipe on manager rows and disables it on all others. The label adjustment runs
     * 500 ms later rather than right after the adapter update.
     */
    private void refreshRecycler() {
        // With fmMap {f1→u7} and userId u7, rows of family f1 get swipe enabled and rows of any
        // other family have it disabled.
        mAdapter.setFamilyList(watchList);
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            String familyId = mAdapter.getItem(i).getFamilyId();
            boolean isManager = false;
            if (fmMap != null && fmMap.get(familyId) != null && userId.equals(fmMap.get(familyId))) {//当前用户就是家庭管理员
                isManager = true;
            }
            SwipeMenuHelper.getInstance().setSwipeItemMenuEnabled(recycler, i, isManager);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSwipPArams();
            }
        }, 500);
    }

    @Override
    protected DeviceManaPre createPresenter() {
        return new DeviceManaPre();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Runs on every return to this screen, so deletions and setting changes show up in the
        // list.
        mPresenter.getDeviceList(userId, communityId, "", "0", "10");
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_devicemanage;
    }


    SwipeMenuHelper.OnSwipMenuClickListener swipeClickListener = new SwipeMenuHelper.OnSwipMenuClickListener() {
        @Override
        public void onSwipClicked(SwipeMenuItem menuItem, SwipeMenuBridge menuBridge, int position1Deletion) {
            // Two-step delete: a tap on the delete label swaps it for the ensure-delete label, and
            // a tap on any other label resets it and sends the deletion.
            TextView text = SwipeMenuHelper.getInstance().getTextView(position1Deletion, recycler);
            if (menuItem != null && menuItem.getText().equals(fitString(R.string.health_delete))) {
                if (text != null)
                    text.setText(fitString(R.string.health_ensure_delete));
                menuItem.setText(fitString(R.string.health_ensure_delete));
            } else {
                if (text != null)
                    text.setText(fitString(R.string.health_delete));
                menuItem.setText(fitString(R.string.health_delete));
                WatchListBean.ObjectBean.MembersBean item = mAdapter.getItem(position1Deletion);
                if (item == null)
                    return;
                // Records the row so that onUnbind can remove it once the server reports success.
                DeviceMana.this.position = position1Deletion;
                showLoading();
                // The request names the watch, its family and the member; the row stays visible
                // until a success result arrives.
                mPresenter.deleteDevice(userId, communityId, item.getWristDevice().getDeviceId(), item.getFamilyId(), item.getMemberId());
                recycler.smoothCloseMenu();
                menuItem.setText(fitString(R.string.health_delete));
            }
        }
    };
}
