/*
 * Takes the SIM phone number for a watch and routes it by page type. With TYPE_SETTINT the trimmed
 * number is returned to the caller as the result. Otherwise the screen opens the family list with
 * the number, IMEI, user and community, and closes. In the family callbacks, a missing family
 * created by this user leads to adding a default one. Once a family exists or is added, the screen
 * moves on to watch dispatching with the entered number.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.BaseFamilyPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.SimPresenter;

import java.util.Iterator;
import java.util.List;

public class SimActivity extends BaseActivity<SimPresenter> {


    public static final int TYPE_ADDWATCH = 1;
    /**
     * Page types come from the PAGE_TYPE extra; any value other than TYPE_SETTINT takes the
     * add-watch route in onClick.
     */
    public static final int TYPE_SETTINT = 2;
    public static final String PAGE_TYPE = "page_type";

    private EditText et_phone;
    private TextView tv_sure;
    private String familyId;
    private String buildingId;
    private String unitId;
    private String houseId;
    private String imei;
    private int type = TYPE_ADDWATCH;   //是从添加手表过去的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        familyId = intent.getStringExtra("extra_family_id");
        buildingId = intent.getStringExtra("EXTRA_BUILDING_ID");
        unitId = intent.getStringExtra("extra_unitid");
        houseId = intent.getStringExtra("extra_houseId");
        imei = intent.getStringExtra("extra_imei");
        type = intent.getIntExtra(PAGE_TYPE, TYPE_ADDWATCH);
        communityId = intent.getStringExtra("community_id");
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_modifyphone;
    }

    @Override
    protected void initView() {
        this.et_phone = (EditText) findViewById(R.id.et_phone);
        this.tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        // The menu icon from the base layout is hidden on this screen.
        iconMenu.setVisibility(View.GONE);
    }


    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new BaseFamilyPresenter.FamilyLIstener() {
            @Override
            public void onGet(FamilyListBean bean) {
                // No bean, a null list or an empty list all lead to creating a default family,
                // which is reported back through onAdded.
                if (bean == null || bean.getObject() == null || bean.getObject().size() == 0) {
                    //没有家庭组，默认创建
                    createDefault();
                } else {
                    List<FamilyListBean.ObjectBean> allFam = bean.getObject();
                    //list filter
                    List<FamilyListBean.ObjectBean> mine = filterFam(allFam);
                    if (mine.size() == 0) {
                        //没有家庭组，默认创建
                        createDefault();
                    } else {
                        // Only the dismissal is posted to handler; the navigation below runs
                        // directly in this callback.
                        SimActivity.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        });

                        toDispatch();
                        finish();
                    }
                }

            }

            @Override
            public void onAdded(AddFamilyResult bean) {
                SimActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });

                // 10000 is the only result code treated as success. Any other code, or a null
                // bean, just closes the loading indicator and stays on this screen.
                if (bean != null && bean.getResultCode() == 10000) {
                    //成功,跳转到分配手表
                    toDispatch();
                }
            }

            @Override
            public void onDelete(ResultCodeBean b) {

            }
        };
    }


    /**
     * 跳转到分配手表页面
     */
    private void toDispatch() {
        // Here the SIM number is read from et_phone untrimmed, unlike the trimmed value passed in
        // onClick; this screen closes after starting DispathWatch.
        startActivity(new Intent(SimActivity.this, DispathWatch.class)
                .putExtra("EXTRA_BUILDING_ID", buildingId)
                .putExtra("extra_unitid", unitId)
                .putExtra("extra_houseId", houseId)
                .putExtra("extra_imei", imei)
                .putExtra("extra_userid", userId)
                .putExtra("community_id", communityId)
                .putExtra("menu_icon_extra", R.mipmap.health_icon_add)
                .putExtra("sim_num", et_phone.getText().toString())
                .putExtra("string_title_extra", getResources().getString(R.string.dispatch_watch))

        );

        finish();
    }

    /**
     * 默认需要创建家庭组
     */
    private void createDefault() {
        // The default family is created under a fixed name, and the presenter's answer arrives in
        // onAdded.
        String name = "家庭圈1";
        mPresenter.addFamily(userId, communityId, name);
    }


    @Override
    protected SimPresenter createPresenter() {
        return new SimPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_sure:
                //判断手机号
                if (!checkParams()) {
                    showMessage(fitString(R.string.sim_inavail));
                } else {
                    // The settings flow returns the trimmed number with result code -1
                    // (RESULT_OK); setResult ignores the DeviceDetail class in the Intent.
                    if (type == TYPE_SETTINT) {
                        //跳转到编辑页面
                        System.out.println("---" + "TYPE_SETTINT" + "---");
                        Intent intent = new Intent(this, DeviceDetail.class);
                        intent.putExtra("sim", et_phone.getText().toString().trim());
                        setResult(-1, intent);
                        finish();
                    } else {
                        System.out.println("no---" + "TYPE_SETTINT" + "---");
                        //跳转到选择家庭组
                        Intent intent = new Intent(this, FamillyListActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("communityId", communityId);
                        intent.putExtra("sim", et_phone.getText().toString().trim());
                        intent.putExtra("imei", imei);
                        intent.putExtra("string_title_extra", getString(R.string.xuan_familly));
                        intent.putExtra("menu_icon_extra", R.mipmap.health_icon_add);
                        startActivity(intent);
                        finish();
                    }
                }

                break;
        }
    }

    /**
     * filter 非自己创建的
     *
     * @param allFam
     * @return
     */
    private List<FamilyListBean.ObjectBean> filterFam(List<FamilyListBean.ObjectBean> allFam) {
        // Keeps only families whose createBy equals userId, and returns the same list it was
        // given, now shortened.
        for (Iterator<FamilyListBean.ObjectBean> iterator = allFam.iterator(); iterator.hasNext(); ) {
            FamilyListBean.ObjectBean next = iterator.next();
            String createBy = next.getCreateBy();
            if (!createBy.equals(userId)) {
                iterator.remove();
            }
        }
        return allFam;
    }

    private boolean checkParams() {
        // Accepts exactly 11 digits starting with 1, so 13912345678 passes while 23912345678 or a
        // 10-digit number fails; empty input fails before the pattern is tried.
        if (TextUtils.isEmpty(et_phone.getText()) || !et_phone.getText().toString().matches("[1]\\d{10}")) {
            return false;
        }
        return true;
    }
}
