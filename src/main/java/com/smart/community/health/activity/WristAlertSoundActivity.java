/*
 * Lets the user choose between a default and a custom alarm sound and returns the choice to the
 * calling screen. initView builds a two-row list from getData and sends row taps to setSelect,
 * which keeps one row marked. Tapping the second row also opens a recording dialog, whose callback
 * stores the recorded path in mPath. The save button in the title bar reads the selection back.
 * The custom row needs a recorded path, which is sent under the "extra_date" extra. The default
 * row returns RESULT_OK with no data.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.adapter.WristAlertSoundAdapter;
import com.smart.community.health.bean.SimpleBean;
import com.smart.community.health.bean.netresult.LocationBeans;
import com.smart.community.health.presenter.HdgjPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.WristAlertPresenter;
import com.smart.community.health.widget.SoundRecordingDialog;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class WristAlertSoundActivity extends BaseDateActivity<WristAlertPresenter> implements View.OnClickListener {
    private WristAlertSoundAdapter mAdapter;
    /**
     * Path reported by the latest recording dialog. It stays set after switching back to the
     * default row, but it is only sent when the custom row is selected.
     */
    private String mPath;
    private SoundRecordingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void initView() {
        TextView tvInfo = (TextView) findViewById(R.id.tv_title_info);
        tvInfo.setText(fitString(R.string.voice_alarm_sound));
        tvInfo.setVisibility(View.VISIBLE);
        TextView tvMore = (TextView) findViewById(R.id.tv_title_more);
        tvMore.setText(fitString(R.string.save));
        tvMore.setOnClickListener(this);
        tvMore.setVisibility(View.VISIBLE);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        BayMaxWrapper mBayMaxWrapper = new BayMaxWrapper(this, mRecyclerView);
        mAdapter = new WristAlertSoundAdapter(getData(), this);

        // A tap moves the selection before anything else, so the custom row stays marked even if
        // the dialog never reports a path. In that case save shows a prompt and keeps the screen
        // open until mPath is set.
        mBayMaxWrapper.adapter(mAdapter).layoutManager(LayoutManagerFactory.linear(this, 103)).itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setSelect(position);
                if (position == 1) {//自定义
                    // A new dialog is made on every tap of row 1, and each one overwrites mPath
                    // when it reports a path.
                    mDialog = new SoundRecordingDialog(WristAlertSoundActivity.this, new SoundRecordingDialog.resultListener() {
                        @Override
                        public void callback(String path) {
                            mPath = path;
                        }
                    });
                    mDialog.show();
                }
            }
        }).end();
    }

    /**
     * Marks only the row at select and clears all the others, then redraws the whole list. An
     * index outside the list clears every row.
     */
    private void setSelect(int select) {
        List<SimpleBean> list = mAdapter.getAllDatas();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == select);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Row order is fixed: index 0 is the default sound and starts selected, and index 1 is the
     * custom sound. onItemClick and onClick refer to these rows by number.
     */
    public List<SimpleBean> getData() {
        List<SimpleBean> list = new ArrayList<>();

        SimpleBean voiceAlarmDetailBean = new SimpleBean();
        voiceAlarmDetailBean.setName(fitString(R.string.sound_default));
        voiceAlarmDetailBean.setSelect(true);
        list.add(voiceAlarmDetailBean);
        SimpleBean sundayBean = new SimpleBean();
        sundayBean.setName(fitString(R.string.sound_custom));
        list.add(sundayBean);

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
            // Row 1 is the custom sound. If it is selected and no path has been recorded, the
            // prompt is shown and the screen does not finish.
            if (mAdapter.getAllDatas().get(1).isSelect()) {
                if (TextUtils.isEmpty(mPath)) {
                    ToastUtils.makeText(this, fitString(R.string.need_record));
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_date", mPath);
                    setResult(RESULT_OK, intent);
                }
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

}
