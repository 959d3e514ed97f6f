/*
 * Lets the user pick when an alarm repeats, either once or on any set of weekdays, and returns the
 * choice as a string of digits. getData builds eight rows: a one-time row followed by Sunday
 * through Saturday. setSelect keeps the one-time row exclusive of the day rows. onCreate restores
 * an earlier choice from the "extra_date" extra, where the character at index i stands for row i +
 * 1. onClick writes the same format back when the save button is pressed.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.WristAlertTimeAdapter;
import com.smart.community.health.bean.VoiceAlarmDetailBean;
import com.smart.community.health.bean.netresult.LocationBeans;
import com.smart.community.health.presenter.HdgjPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.WristAlertPresenter;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class WristAlertTimeActivity extends BaseDateActivity<WristAlertPresenter> implements View.OnClickListener {
    private WristAlertTimeAdapter mAdapter;
    /**
     * Day pattern passed in by the caller, with one character per day starting at Sunday; "1"
     * marks a chosen day.
     */
    private String strWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each "1" toggles its day row, which also clears the one-time row. For "0100001", Monday
        // (row 2) and Saturday (row 7) end up selected. setSelect needs mAdapter, so this must run
        // after initView has built it. The string can hold at most seven characters, or list.get
        // reaches past the last row.
        strWeek = getIntent().getStringExtra("extra_date");
        if (!TextUtils.isEmpty(strWeek)) {
            for (int i = 0; i < strWeek.length(); i++) {
                if (String.valueOf(strWeek.charAt(i)).equals("1")) {
                    setSelect(i + 1);
                }
            }
        }
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void initView() {
        TextView tvInfo = (TextView) findViewById(R.id.tv_title_info);
        tvInfo.setText(fitString(R.string.voice_alarm_time));
        tvInfo.setVisibility(View.VISIBLE);
        TextView tvMore = (TextView) findViewById(R.id.tv_title_more);
        tvMore.setText(fitString(R.string.save));
        tvMore.setOnClickListener(this);
        tvMore.setVisibility(View.VISIBLE);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        BayMaxWrapper mBayMaxWrapper = new BayMaxWrapper(this, mRecyclerView);
        mAdapter = new WristAlertTimeAdapter(getData(), this);

        mBayMaxWrapper.adapter(mAdapter).layoutManager(LayoutManagerFactory.linear(this, 103)).itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setSelect(position);
            }
        }).end();
    }

    /**
     * Row 0 and the day rows exclude each other. Choosing row 0 clears every day, while tapping a
     * day flips only that day and clears row 0. Tapping the only chosen day again leaves no row
     * selected at all.
     */
    private void setSelect(int select) {
        List<VoiceAlarmDetailBean> list = mAdapter.getAllDatas();
        if (select == 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(i == 0);
            }
        } else {
            VoiceAlarmDetailBean bean = list.get(select);
            bean.setSelect(!bean.isSelect());
            list.get(0).setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This row order defines the saved format. Row 0 is the one-time choice and starts selected,
     * and rows 1 to 7 run from Sunday to Saturday. These match the character positions read in
     * onCreate and written in onClick.
     */
    public List<VoiceAlarmDetailBean> getData() {
        List<VoiceAlarmDetailBean> list = new ArrayList<>();

        VoiceAlarmDetailBean voiceAlarmDetailBean = new VoiceAlarmDetailBean();
        voiceAlarmDetailBean.setTime(fitString(R.string.only_one));
        voiceAlarmDetailBean.setSelect(true);
        list.add(voiceAlarmDetailBean);
        VoiceAlarmDetailBean sundayBean = new VoiceAlarmDetailBean();
        sundayBean.setTime(fitString(R.string.sun));
        list.add(sundayBean);
        VoiceAlarmDetailBean mondayBean = new VoiceAlarmDetailBean();
        mondayBean.setTime(fitString(R.string.mon));
        list.add(mondayBean);
        VoiceAlarmDetailBean tuesdayBean = new VoiceAlarmDetailBean();
        tuesdayBean.setTime(fitString(R.string.tue));
        list.add(tuesdayBean);
        VoiceAlarmDetailBean wednesdayBean = new VoiceAlarmDetailBean();
        wednesdayBean.setTime(fitString(R.string.wed));
        list.add(wednesdayBean);
        VoiceAlarmDetailBean thursdayBean = new VoiceAlarmDetailBean();
        thursdayBean.setTime(fitString(R.string.thu));
        list.add(thursdayBean);
        VoiceAlarmDetailBean fridayBean = new VoiceAlarmDetailBean();
        fridayBean.setTime(fitString(R.string.fri));
        list.add(fridayBean);
        VoiceAlarmDetailBean saturdayBean = new VoiceAlarmDetailBean();
        saturdayBean.setTime(fitString(R.string.sat));
        list.add(saturdayBean);
        return list;
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new HdgjPresenter.OnRefreshListener() {

            @Override
            public void onRefresh(List<LocationBeans.ObjectBean.LocationBean> locationList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected WristAlertPresenter createPresenter() {
        return new WristAlertPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_more) {
            List<VoiceAlarmDetailBean> list = mAdapter.getAllDatas();
            // When the one-time row is chosen, the result carries no extra.
            if (list.get(0).isSelect()) {
                setResult(RESULT_OK);
            } else {
                // Row 0 is skipped, so one digit is written per day row in list order. Choosing
                // Monday and Friday gives "0100010".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        sb.append(list.get(i).isSelect() ? 1 : 0);
                    }
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_date", sb.toString());
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
            }
            finish();
        }
    }

}
