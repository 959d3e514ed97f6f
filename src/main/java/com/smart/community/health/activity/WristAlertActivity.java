/*
 * Shows the voice alerts set on one wrist device and lets the user add, open or delete them.
 * onCreate reads the bracelet record and the device id from the launching intent and asks the
 * presenter for the list. The presenter answers through the listener returned by getNetCallBack,
 * and each of its methods posts its view work to handler. Adding or tapping an alert starts
 * WristAlertDetailActivity for a result, and a RESULT_OK return reloads the list. Deleting goes
 * through a swipe menu and a confirmation dialog, and the row is removed only after the presenter
 * reports success.
 */
package com.smart.community.health.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.adapter.WristAlertAdapter;
import com.smart.community.health.bean.WristAlertBean;
import com.smart.community.health.bean.netresult.HealthBean;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.WristAlertPresenter;
import com.smart.community.health.utils.SwipeMenuHelper;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 手腕语音提醒主页面
 */
public class WristAlertActivity extends BaseActivity<WristAlertPresenter> implements View.OnClickListener {
        /**
         * Request code for both the add path and the open path; onActivityResult does not check it
         * and reloads on any RESULT_OK.
         */
        private static final int TO_DETAIL=101;
        private WristAlertAdapter mAdapter;
        /**
         * Bracelet record from the intent. Its family id is sent with every list request, and the
         * record is passed on to the detail screen so that screen can show the wearer.
         */
        private HealthBean.ObjectBean mBraceletData;
        private String familyId;
        /**
         * Candidate sequence slots for a new alert. resetSeqIdList rebuilds it as {1, 2, 3} before
         * each use, matching the three-alert limit checked in onClick.
         */
        private ArrayList<Integer> seqIdList=new ArrayList<>();
        private TextView tvNum;
        private SwipeMenuRecyclerView mRecyclerView;
        /**
         * Intent keys that WristAlertDetailActivity reads with the same constants.
         */
        public static final String EXTRA_BRACELET_DATA="extra_bracelet_data";
        public static final String EXTRA_WRIST_ALERT_DATA="extra_wrist_alert_data";
        public static final String EXTRA_SEQID="seqId";
        @Override
        protected int getChildResource() {
                return R.layout.activity_wrist_alert;
        }

        @Override
        protected WristAlertPresenter createPresenter() {
                return new WristAlertPresenter();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Intent intent=getIntent();
                // getFamilyId is called on this result without a null check, so the screen cannot
                // start without this extra.
                mBraceletData = (HealthBean.ObjectBean)intent.getSerializableExtra(WristAlertActivity.EXTRA_BRACELET_DATA);
                familyId =mBraceletData.getFamilyId();
                deviceId =intent.getStringExtra("device_id");
                // First load; the list arrives in onRefresh of the listener from getNetCallBack.
                mPresenter.getWristAlert(deviceId, familyId);
        }

        @Override
        protected IPresenter.OnNetResultListener getNetCallBack() {
                // Each callback changes the adapter and tvNum only inside a Runnable posted to
                // handler, not on the thread that invoked the callback.
                return new WristAlertPresenter.OnRefreshListener() {
                        @Override
                        public void onRefresh(final List<WristAlertBean> list) {
                                resetSeqIdList();
                                handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                                // An empty result clears the adapter and the
                                                // count; a null (failed) result leaves them. A
                                                // toast is shown for both.
                                                if(list!=null&&list.size()>0) {
                                                        mAdapter.refresh(list);
                                                        // notice_title2 is a format string that takes the
                                                        // alert count; two alerts pass it the argument 2.
                                                        String remind = String.format(getResources().getString(R.string.notice_title2), list.size());
                                                        tvNum.setText(remind);
                                                }else {
                                                        if(list!=null) {
                                                                mAdapter.refresh(new ArrayList<WristAlertBean>());
                                                                tvNum.setText(String.format(getResources().getString(R.string.notice_title2), 0));
                                                        }
                                                        ToastUtils.makeText(WristAlertActivity.this,fitString(R.string.data_is_empty));
                                                }
                                        }
                                });
                        }

                        @Override
                        public void deleteWristAlertSuccess(final int position) {
                                handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                                mAdapter.deletePos(position);
                                                mRecyclerView.smoothCloseMenu();
                                                String remind = String.format(getResources().getString(R.string.notice_title2), mAdapter.getAllDatas().size());
                                                tvNum.setText(remind);
                                        }
                                });
                        }

                        @Override
                        public void deleteWristAlertFail() {
                                handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                                ToastUtils.makeText(WristAlertActivity.this,fitString(R.string.delete_fail));
                                                // The swipe menu is closed on failure too, and the
                                                // row stays in the list.
                                                mRecyclerView.smoothCloseMenu();
                                        }
                                });

                        }
                };
        }

        @Override
        protected void initView() {
                TextView title= (TextView) findViewById(R.id.tv_title_info);
                title.setText(fitString(R.string.voice_alarm));
                title.setVisibility(View.VISIBLE);
                ImageView menu= (ImageView) findViewById(R.id.iv_title_menu);
                menu.setVisibility(View.VISIBLE);
                menu.setImageDrawable(getResources().getDrawable(R.mipmap.health_icon_add));
                menu.setOnClickListener(this);

                tvNum = (TextView) findViewById(R.id.num);
                mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler);
                // Adds a delete action to each row. Its clicks go to listener, which asks for
                // confirmation before anything is deleted.
                SwipeMenuHelper.getInstance().initMenu(this,mRecyclerView, 70, getResources().getColor(R.color.F64041), 0,
                        fitString(R.string.health_delete),fitString(R.string.health_ensure_delete),listener);

                // The adapter starts with no data and is filled by onRefresh.
                new BayMaxWrapper(this,mRecyclerView)
                        .adapter(mAdapter = new WristAlertAdapter(null,this))
                        .layoutManager(LayoutManagerFactory.linear(this,103))
                        .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                        // An existing alert is passed whole but without a seqId
                                        // extra. The detail screen then reads seqId as 0 and keeps
                                        // the alert's own slot.
                                        WristAlertBean bean= mAdapter.getAllDatas().get(position);
                                        startActivityForResult(new Intent(WristAlertActivity.this, WristAlertDetailActivity.class)
                                                .putExtra(WristAlertActivity.EXTRA_WRIST_ALERT_DATA,bean)
                                                .putExtra("device_id",deviceId)
                                                .putExtra(WristAlertActivity.EXTRA_BRACELET_DATA,mBraceletData), TO_DETAIL);
                                }
                        })
                        .removeItemDecoration()
                        .end();
        }

        /**
         * Replaces the list with a fresh {1, 2, 3}, so removals made by an earlier add do not
         * carry over.
         */
        private void resetSeqIdList() {
                seqIdList=new ArrayList<>();
                seqIdList.add(1);
                seqIdList.add(2);
                seqIdList.add(3);
        }

        @Override
        public void onClick(View view) {
                switch (view.getId()){
                        case R.id.iv_title_menu:
                                List<WristAlertBean> mList = mAdapter.getAllDatas();
                                // At three alerts the limit is reached, and only a toast is shown.
                                if(mList.size()>=3) {
                                        ToastUtils.makeText(this, fitString(R.string.notice_title));
                                        return;
                                }
                                // Example: alerts with seqIds 1 and 3 leave {2}, so the new alert
                                // opens with slot 2. With no alerts, {1, 2, 3} stays and slot 1 is
                                // used.
                                resetSeqIdList();
                                // keep only the seqIds not used by an existing alert
                                Iterator<Integer> it=seqIdList.iterator();
                                while (it.hasNext()) {
                                        int id=it.next();
                                        for(WristAlertBean temp:mList){
                                                if(temp.getSeqId()==id){
                                                        it.remove();
                                                        break;
                                                }
                                        }
                                }
                                // The list is built in ascending order and removals keep that
                                // order, so the first entry is the lowest free slot.
                                if(seqIdList.size()>0) {
                                        startActivityForResult(new Intent(WristAlertActivity.this, WristAlertDetailActivity.class)
                                                .putExtra(WristAlertActivity.EXTRA_BRACELET_DATA, mBraceletData)
                                                .putExtra("device_id",deviceId)
                                                .putExtra(WristAlertActivity.EXTRA_SEQID,seqIdList.get(0)), TO_DETAIL);
                                }
                                break;
                }

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // The detail screen sets RESULT_OK only after a successful save, so backing out of
                // it leaves the list as it was.
                if(resultCode == RESULT_OK) {
                        mPresenter.getWristAlert(deviceId, familyId);
                }
        }

        /**
         * Swipe menu handler: asks for confirmation before deleting the alert at position.
         */
        private SwipeMenuHelper.OnSwipMenuClickListener listener=new SwipeMenuHelper.OnSwipMenuClickListener() {
                @Override
                public void onSwipClicked(SwipeMenuItem menuItem, SwipeMenuBridge menuBridge, final int position) {
                        new AlertDialog.Builder(WristAlertActivity.this)
                                .setTitle(fitString(R.string.delete_notice_title1))
                                .setMessage(fitString(R.string.delete_notice_title2))
                                .setPositiveButton(fitString(R.string.delete), new DialogInterface.OnClickListener() { //设置删除按钮
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                // The seqId is read from the adapter when the user
                                                // confirms and identifies the alert on the device.
                                                // position is passed along so
                                                // deleteWristAlertSuccess can drop the same row.
                                                int seqId=mAdapter.getAllDatas().get(position).getSeqId();
                                                mPresenter.deleteWristAlert(deviceId,seqId,position);
                                                dialog.dismiss();
                                        }
                                }).setNegativeButton(fitString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                        }}).create().show();
                }
        };
}
