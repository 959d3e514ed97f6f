/*
 * Lets the user bind a watch to a member of a family they created. The IMEI, SIM number, building,
 * unit, house and family id arrive as Intent extras in onCreate. Each onResume shows a loading
 * indicator and asks the presenter for the family list, and the onGet callback keeps only families
 * whose creator is the current user before filling the list. Tapping a row records memberId and
 * familyId, and the confirm button calls addWatch with them, falling back to the first row when
 * none was tapped; a 10000 result code shows success and closes the screen 700 ms later.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.DispatchWatchAdapter;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.DispathWatchPre;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DimenUtils;
import com.smart.community.health.widget.BottomSelectDialog;
import com.smart.community.health.widget.IDialogListener;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.LineDecoration;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DispathWatch extends BaseActivity<DispathWatchPre> {

    private DispatchWatchAdapter mAdapter;
    private TextView tvSUew;
    private RecyclerView mRecyclerView;
    private String buildingId;
    private String unitId;
    private String houseId;
    public final static String EXTRA_BUILDING_ID = "EXTRA_BUILDING_ID";
    public final static String EXTRA_HOUSEID = "extra_houseId";
    public final static String EXTRA_UNITID = "extra_unitid";
    public final static String EXTRA_IMEI = "extra_imei";
    public final static String SIM_NUM = "sim_num";
    /**
     * memberId and familyId hold the selection sent to addWatch; familyId may start from the extra
     * and is replaced when a row is tapped.
     */
    private String imei;
    private String sim;
    private String memberId;
    private String familyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intents = getIntent();
        familyId = intents.getStringExtra("extra_family_id");
        buildingId = intents.getStringExtra(EXTRA_BUILDING_ID);
        unitId = intents.getStringExtra(EXTRA_UNITID);
        houseId = intents.getStringExtra(EXTRA_HOUSEID);
        sim = intents.getStringExtra(SIM_NUM);
        imei = intents.getStringExtra(EXTRA_IMEI);

    }

    @Override
    protected void onResume() {
        // Loading in onResume refreshes the list each time the screen comes back to the front, not
        // only on first open.
        super.onResume();
        showLoading();
        mPresenter.getFamilyList(userId, communityId);

    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        tvSUew = (TextView) findViewById(R.id.tv_ensure);

        // The adapter starts empty, and rows arrive only through setFamilyList in the onGet
        // callback.
        new BayMaxWrapper(this, mRecyclerView)
                .adapter(mAdapter = new DispatchWatchAdapter(new ArrayList<FamilyListBean.ObjectBean.MembersBean>(), this))
                .layoutManager(LayoutManagerFactory.linear(this, 103))
                .itemDecoration(LineDecoration.create(this, DimenUtils.getInstance(this).dip2px(this, 1)))
                .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A tap stores the member id converted to a string and the row's family
                        // id, then marks that position as selected in the adapter.
                        memberId = mAdapter.getItem(position).getMemberId() + "";
                        familyId = mAdapter.getItem(position).getFamilyId();
                        mAdapter.setSelectedPos(position);
                    }

                })
                .end();

        tvSUew.setOnClickListener(this);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        // Results are applied through handler.post, so the loading indicator, adapter and messages
        // are changed on the handler's thread rather than on the thread that delivered the result.
        return new DispathWatchPre.DisPatchListener() {
            @Override
            public void onGet(final FamilyListBean beanList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
                // A null result keeps the adapter's current rows; only the loading
                // indicator is dismissed.
                if (beanList != null && beanList.getObject() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // filter runs inside the posted task and removes entries from
                            // beanList's own list before the adapter receives it.
                            mAdapter.setFamilyList(filter(beanList.getObject()));
                        }
                    });

                }
            }

            @Override
            public void onDispatch(final ResultCodeBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Only result code 10000 counts as success, and finish runs 700 ms after
                        // the success message is shown.
                        if (bean != null && bean.getResultCode() ==10000) {
                            showMessage(fitString(R.string.oprate_success));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },700);
                        } else {
                            // A failure shows the server's message when it has one and the generic
                            // failure string otherwise; a null bean also takes this path.
                            if(bean !=null &&!TextUtils.isEmpty(bean.getMessage())){
                                showMessage(bean.getMessage());
                            }else{
                                showMessage(fitString(R.string.oprate_fail));
                            }
                        }
                    }
                });

            }

            @Override
            public void onAdded(AddFamilyResult result) {

            }

            @Override
            public void onDelete(ResultCodeBean resultCodeBean) {

            }
        };
    }

    // keeps only the families created by the current user
    private  List<FamilyListBean.ObjectBean> filter(List<FamilyListBean.ObjectBean> obs){
      // Removes entries in place through the iterator, so the caller's list is changed and then
      // returned, and null entries and entries with an empty creator are dropped too. With
      // creators "u1", "u2" and "" and userId "u1", only the "u1" family is kept.
      Iterator<FamilyListBean.ObjectBean> beanIterator=  obs.iterator();
        if(beanIterator !=null){
            while (beanIterator.hasNext()){
                FamilyListBean.ObjectBean  ob = beanIterator.next();
                if(ob !=null && !TextUtils.isEmpty(ob.getCreateBy())){
                    if(!ob.getCreateBy().equals(userId)){
                        beanIterator.remove();
                    }
                }else{
                    beanIterator.remove();
                }
            }
        }
        return obs;
    }

    @Override
    protected DispathWatchPre createPresenter() {
        return new DispathWatchPre();
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_dispatchdevice;
    }

    @Override
    public void onClick(View v) {
        // The switch only adds the loading indicator for the confirm button, and the steps after
        // it run for every click routed here.
        switch (v.getId()) {
            case R.id.tv_ensure:
                showLoading();

                break;
        }
        // An IMEI longer than 15 characters is cut to its first 15, so a 17-character value keeps
        // characters 0 to 14.
        if (imei != null && imei.length() > 15) {
            imei = imei.substring(0, 15);
        }
        // If no row was tapped, the first row supplies both ids; if the list is also empty,
        // addWatch is still called with the ids as they stand.
        if(TextUtils.isEmpty(memberId) && mAdapter.getItemCount()>0){
            memberId=mAdapter.getItem(0).getMemberId()+"";
            familyId=mAdapter.getItem(0).getFamilyId()+"";
        }
        // Fills familyId from the first row when it is still empty after the step above.
        if(TextUtils.isEmpty(familyId)&& mAdapter.getItemCount()>0){
            familyId=mAdapter.getItem(0).getFamilyId()+"";
        }


        mPresenter.addWatch(userId, communityId, buildingId, unitId, houseId, imei, familyId,memberId, sim);
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        // Passes the current user both as the creator and as the user id, along with the community
        // id.
        Intent intent = new Intent(this, MenberInfo.class)
                .putExtra("extra_user_type", 102)
                .putExtra("extra_type", 333)
                .putExtra("extra_created_by", userId)
                .putExtra("community_id", communityId)
                .putExtra("extra_userid",userId);
        startActivity(intent);
    }

    /**
     * Builds a bottom dialog with the add-member and invalid-member strings as its two labels; the
     * callback compares values[0] with "TV1".
     */
    private void showAddMemberDialog() {
        final BottomSelectDialog sd = new BottomSelectDialog(this);
        sd.setTV1(fitString(R.string.add_menber));
        sd.setTV2(fitString(R.string.invail_menber));
        sd.setValueSelectedListener(new IDialogListener() {
            @Override
            public void onValues(String... values) {
                if ("TV1".equals(values[0])) {

                }

            }

            @Override
            public void onClickCancel() {

            }
        });
        sd.showDialog();
    }

}
