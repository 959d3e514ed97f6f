/*
 * Lists a device's health history for the last seven days in a RecyclerView. onCreate shows
 * loading and asks the presenter for records between now minus seven days and now. Each onHistory
 * callback appends one group from the returned nested list to historyBean and hands the whole
 * accumulated list to the adapter.
 */
package com.smart.community.health.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.HealthHistoryAdapter;
import com.smart.community.health.bean.HealthHistoryBean;
import com.smart.community.health.presenter.HealthHistoryPre;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DateUtils;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.itemdecoration.LineDecoration;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康模块: 历史数据
 *
 */
public class HealthHistory extends BaseActivity<HealthHistoryPre> {

    private RecyclerView recyclerView;

    private HealthHistoryAdapter mAdapter;

    /**
     * Accumulates records across callbacks; the adapter is always refreshed with this full list.
     */
    List<HealthHistoryBean> historyBean = new ArrayList<>();

    /**
     * Index of the next group to take: the first callback reads list.get(0), the second
     * list.get(1), and so on.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        DateUtils instance = DateUtils.getInstance();
        // 7 * 24 * 60 * 60 * 1000L is 604,800,000 ms, seven days before now.
        final String historyStart = instance.formatDate(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L, "yyyy-MM-dd HH:mm:ss");
        final String historyEnd = instance.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        mPresenter.getHistory(userId, deviceId, historyStart, historyEnd);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_history;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        BayMaxWrapper wrapper = new BayMaxWrapper(this, recyclerView);
        // Starts empty; rows appear only after onHistory refreshes it.
        mAdapter = new HealthHistoryAdapter(new ArrayList<HealthHistoryBean>(), this); // 新建适配器

        wrapper.adapter(mAdapter)
                .layoutManager(LayoutManagerFactory.linear(this, 103))
                .itemDecoration(LineDecoration.create(this, 2)).end();
    }



    @Override
    public void onClick(View v) {

    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new HealthHistoryPre.OnHistoryListener() {
            @Override
            public void onHistory(final List<List<HealthHistoryBean>> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null or empty result only dismisses loading and leaves the list and
                        // count unchanged.
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        historyBean.addAll(list.get(count));
                        count++;
                        mAdapter.refresh(historyBean);
                    }
                });
            }
        };
    }

    @Override
    protected HealthHistoryPre createPresenter() {
        return new HealthHistoryPre();
    }
}
