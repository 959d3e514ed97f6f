/*
 * Lists the members of one family and opens the detail page that fits each member. The family id
 * and name come from the intent, and the list is fetched on every onResume and after each
 * successful delete, with results applied on the handler. Tapping a member who has both a wrist
 * device and a health record opens an editable member page filled from that record; other members
 * open a read-only user info page. The menu button opens the QR invite page for this family, and
 * remove deletes a member through the presenter.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.adapter.FamilyMenberAdapter;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.FamilyMenberPre;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DimenUtils;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.itemdecoration.LineDecoration;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class FamiMenber extends BaseActivity<FamilyMenberPre> {

    private static final int TYPE_FROM_WATCH = 1;
    private static final int TYPE_FROM_DEVICE = 2;
    /**
     * This class assigns only TYPE_FROM_WATCH, so the check in onMenuClick passes.
     */
    private int type = TYPE_FROM_WATCH;

    private RecyclerView mRecyclerView;
    private FamilyMenberAdapter mAdapter;
    private String familyId;
    private String familyName;
    /**
     * Creator of the family as reported by the last tapped member, or by the first row when the
     * menu is used before any tap; compared with userId to choose the user type passed on.
     */
    private String createdBy;


    @Override
    protected int getChildResource() {
        return R.layout.actiivity_heath_familymenber;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The adapter starts with an empty list and is filled by the first onGetMenber result; it
        // also receives this activity.
        new BayMaxWrapper(this,mRecyclerView)
                .adapter(mAdapter = new FamilyMenberAdapter(this,new ArrayList<FamilyListBean.ObjectBean.MembersBean>(),this))
                .layoutManager(LayoutManagerFactory.linear(this,103))
                .itemDecoration(LineDecoration.create(this,DimenUtils.getInstance(this).dip2px(this,1)))
                .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        FamilyListBean.ObjectBean.MembersBean item = mAdapter.getItem(position);
                        // Each tap overwrites createdBy, and onMenuClick reuses that value later.
                        createdBy = item.getCreateBy();
                        item.getMemberId();
                        String userId = item.getUserId();
                        // Members without a wrist device or health record open a read-only user
                        // info page. The other branch reads getHealth(), which is non-null there.
                        if(item.getWristDevice()==null || item.getHealth()==null){
                            String imgPath = item.getImgPath();
                            String userName = item.getUserName();
                            String phoneNo = item.getPhoneNo();
                            Intent intent = new Intent(FamiMenber.this,MyUserInfoActivity.class);
                            intent.putExtra("userId",item.getUserId());
                            intent.putExtra("string_title_extra",getString(R.string.user_info));
                            intent.putExtra("phoneNo",phoneNo);
                            intent.putExtra("userName",userName);
                            intent.putExtra("ImgPath",imgPath);
                            intent.putExtra("editable",false);
                            startActivity(intent);
                        }else {
                            // page_type and extra_type are both 111. Both extra_user_type puts
                            // give 102 when the current user created the family and 101 otherwise,
                            // and the second replaces the first with the same value.
                            // extra_edit_type is 0x3f3 when the tapped member is the current user
                            // and 0x3f4 for anyone else. The sex is sent as a string by appending
                            // an empty string.
                            startActivity(new Intent(FamiMenber.this,UpdateMenberInfoActivity.class)
                                    .putExtra("page_type",111)
                                    .putExtra("community_id",communityId)
                                    .putExtra("device_id",item.getWristDevice().getDeviceId())
                                    .putExtra("extra_family_name", familyName)
                                    .putExtra("extra_userid", FamiMenber.this.userId)
                                    .putExtra("extra_family_id", item.getFamilyId())
                                    .putExtra("extra_type", 111)
                                    .putExtra("user_name", item.getHealth().getName())
                                    .putExtra("extra_age", item.getHealth().getAge())
                                    .putExtra("extra_sex", item.getHealth().getSex() + "")
                                    .putExtra("extra_history", item.getHealth().getMedicalHistory())
                                    .putExtra("extra_imgpath", item.getHealth().getImgPath())
                                    .putExtra("extra_usertype_infam", item.getUserType() + "")
                                    .putExtra("extra_blood_type", item.getHealth().getBloodType())
                                    .putExtra("extra_user_type", FamiMenber.this.userId.equals(createdBy)?102:101)
                                    .putExtra("extra_user_type", !FamiMenber.this.userId.equals(createdBy)?101:102)
                                    .putExtra("extra_edit_type", FamiMenber.this.userId.equals(userId)?0x3f3:0x3f4));
                        }
                    }
                }).end();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra gives null for a missing key, and familyId is passed unchanged to every
        // fetch and delete.
        familyId = intent.getStringExtra("extra_family_id");
        familyName = intent.getStringExtra("extra_family_name");
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new FamilyMenberPre.GetMenberListener() {
            @Override
            public void onGetMenber(final List<FamilyListBean.ObjectBean.MembersBean> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null result leaves the previous rows on screen.
                        if (list != null) {
                            mAdapter.refresh(list);
                        }
                    }
                });

            }

            @Override
            public void onDeleteMenber(final ResultCodeBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Only result code 10000 counts as success. It starts a fresh fetch whose
                        // rows arrive in onGetMenber; any other code shows the failure toast and
                        // leaves the list as it was.
                        if(bean.getResultCode()==10000){
                            ToastUtils.makeText(FamiMenber.this,getString(R.string.remove_success));
                            mPresenter.getFamilyMenber(userId,communityId,familyId);
                        }else {
                            ToastUtils.makeText(FamiMenber.this,getString(R.string.remove_fail));
                        }
                    }
                });
            }
        };
    }

    @Override
    protected FamilyMenberPre createPresenter() {
        return new FamilyMenberPre();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume shows changes made on the member pages or the QR invite page
        // once the user returns here.
        mPresenter.getFamilyMenber(userId,communityId,familyId);
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        if(type==TYPE_FROM_WATCH){
            // Falls back to the first row's creator when no member has been tapped yet; with an
            // empty list, createdBy stays empty and is passed on as it is.
            if(TextUtils.isEmpty(createdBy)&&mAdapter.getItemCount()>0){
                createdBy = mAdapter.getItem(0).getCreateBy();
            }
            startActivity(new Intent(this,ActivityAddMenberQr.class)
                    .putExtra("string_title_extra",fitString(R.string.invail_menber))
                    .putExtra("extra_userid",userId)
                    .putExtra("extra_created_by",createdBy)
                    .putExtra("device_id",deviceId)
                    .putExtra("community_id",communityId)
                    .putExtra("extra_family_id",familyId)
                    .putExtra("extra_family_name",familyName));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Deletes a member of the current family; the loading dialog stays up until onDeleteMenber
     * runs.
     */
    public void remove(String memberId){
        showLoading();
        mPresenter.deleteMenber(userId, familyId, communityId, memberId);
    }

    @Override
    public void onClick(View v) {

    }
}
