/*
 * Shows a device's alarm notices as a paged list with pull-to-refresh and load-more. The ids come
 * from intent extras. Each refresh resets to page 1, and each load-more asks the presenter for the
 * next page of 10. The result replaces the list on page 1 and is appended on later pages.
 * Load-more is turned off once the last page arrives. Tapping a notice opens a detail screen or
 * places a call, depending on its notice type.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.adapter.AlarmListAdapter;
import com.smart.community.health.bean.AlarmRoot;
import com.smart.community.health.presenter.AlarmPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.CallUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends BaseActivity<AlarmPresenter> {

    private String deviceId, communityId, userId;
    private List<AlarmRoot.Items> items = new ArrayList<>();
    /**
     * pageIndex is 1-based and gives the page the next request will fetch; pageSize is fixed at 10
     * items per page.
     */
    private int pageIndex = 1, pageSize = 10;
    private SmartRefreshLayout xSmartRefreshView;
    private AlarmListAdapter adapter;
    private RelativeLayout rl_nodate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ids are read before super.onCreate, so they are in place before any setup the base
        // class runs there.
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        deviceId = intent.getStringExtra("device_id");
        userId = intent.getStringExtra("extra_userid");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        rl_nodate = (RelativeLayout) findViewById(R.id.rl_nodate);
        xSmartRefreshView = (SmartRefreshLayout) findViewById(R.id.xrefreshview);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmListAdapter(R.layout.item_alarm_list, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's current data, which may hold appended
                // pages, not from the items field.
                AlarmRoot.Items bean = (AlarmRoot.Items) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_go:
                        // On the arrow icon, type "3" dials the number stored under
                        // "health_call_number" (empty if never saved), and type "4" opens the
                        // detail screen. Other types do nothing.
                        if ("3".equals(bean.getNoticeType())) {
                            CallUtils.getInstance(AlarmActivity.this).startCall(SharedPreferencesTool.getString("health_call_number", ""));
                        } else if ("4".equals(bean.getNoticeType())) {
                            startActivity(new Intent(AlarmActivity.this, AlarmDetailActivity.class)
                                    .putExtra("location", bean.getLocation())
                                    .putExtra("noticeText", bean.getNoticeText())
                                    .putExtra("createTime", bean.getCreateTime())
                                    .putExtra("string_title_extra", fitString(R.string.alarm_detail)));
                        }
                        break;
                    case R.id.ll_content:
                        // Tapping the row body opens the detail screen for types "3" and "4" only.
                        if ("3".equals(bean.getNoticeType()) || "4".equals(bean.getNoticeType())) {
                            startActivity(new Intent(AlarmActivity.this, AlarmDetailActivity.class)
                                    .putExtra("location", bean.getLocation())
                                    .putExtra("noticeText", bean.getNoticeText())
                                    .putExtra("createTime", bean.getCreateTime())
                                    .putExtra("string_title_extra", fitString(R.string.alarm_detail)));
                        }
                        break;
                }
            }
        });
        xSmartRefreshView.setEnableRefresh(true);
        xSmartRefreshView.setEnableLoadMore(true);
        xSmartRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over at page 1 and turns load-more back on, since reaching the
                // last page earlier may have turned it off.
                pageIndex = 1;
                xSmartRefreshView.setEnableLoadMore(true);
                mPresenter.getWristNotice(pageIndex, pageSize, userId, deviceId, communityId);
            }
        });
        xSmartRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is raised before the request, so the response handler sees the page
                // that was asked for.
                pageIndex++;
                mPresenter.getWristNotice(pageIndex, pageSize, userId, deviceId, communityId);
            }
        });
        // Starts the first load at once, running the refresh listener above for page 1.
        xSmartRefreshView.autoRefresh();
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new AlarmPresenter.AlarmListener() {
            @Override
            public void onList(final AlarmRoot bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Result code "10000" is success. Any other code shows the empty view and
                        // hides the list, even when earlier pages were loaded.
                        if (bean.getResultCode().equals("10000")) {
                            rl_nodate.setVisibility(View.GONE);
                            xSmartRefreshView.setVisibility(View.VISIBLE);
                            stopRefresh(true);
                            items = bean.getItems();
                            // Page 1 replaces the adapter's data; later pages are appended.
                            // Example: after page 2 of a 3-page result, the list holds 20 items
                            // and load-more stays on.
                            if (pageIndex == 1) {
                                adapter.setNewData(items);
                            } else {
                                adapter.addData(items);
                            }
                            // Load-more is turned off when the page just loaded equals the
                            // server's page total, e.g. after page 3 of 3.
                            if (pageIndex == bean.getPageTotal()) {
                                xSmartRefreshView.setEnableLoadMore(false);
                            }
                        } else {
                            rl_nodate.setVisibility(View.VISIBLE);
                            xSmartRefreshView.setVisibility(View.GONE);
                            stopRefresh(false);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }

    /**
     * Ends both the refresh and the load-more animations at once; passing false marks both as
     * failed.
     */
    public void stopRefresh(boolean isSuccess) {
        if (isSuccess) {
            xSmartRefreshView.finishRefresh();
            xSmartRefreshView.finishLoadMore();
        } else {
            xSmartRefreshView.finishRefresh(false);
            xSmartRefreshView.finishLoadMore(false);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_alarm;
    }
}
