/*
 * Lets the user bind a watch device to a house and switch two device settings, community health
 * reporting and indoor-machine reporting. Both switches stay disabled until a house id is known.
 * Each switch change is sent right away through the presenter's updateDevSetting as a one-key map.
 * Binding goes out to BindHouseActivity and comes back through onActivityResult to
 * deviceBindHouse, and its callback then enables the switches. The report_on preference records
 * that the reporting policy was accepted, so the policy dialog appears only the first time
 * reporting is turned on.
 */
package com.smart.community.health.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.WatchSettingInfo;
import com.smart.community.health.presenter.DeviceDetailPre;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.widget.CenterDialog;
import com.smart.community.health.widget.IDialogListener;

import java.util.HashMap;
import java.util.Map;

public class AuthorizationActivity extends BaseActivity<DeviceDetailPre> {
    /**
     * An empty houseId means no house is bound and both switches are disabled. imei is used only
     * in the policy text.
     */
    private String houseId, imei;
    private RelativeLayout rl_bind_house;
    private ToggleButton sb_report, tb_ce;
    private TextView tv_save;
    /**
     * Initial switch states from the intent; they are applied only when a house is bound.
     */
    private boolean isReport, indoor;

    @Override
    protected int getChildResource() {
        return R.layout.activity_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        isReport = intent.getBooleanExtra("isReport", false);
        indoor = intent.getBooleanExtra("indoor", false);
        houseId = intent.getStringExtra("houseId");
        deviceId = intent.getStringExtra("device_id");
        communityId = intent.getStringExtra("community_id");
        userId = intent.getStringExtra("extra_userid");
        if (TextUtils.isEmpty(houseId)) {
            sb_report.setEnabled(false);
            tb_ce.setEnabled(false);
        } else {
            sb_report.setEnabled(true);
            tb_ce.setEnabled(true);
            sb_report.setChecked(isReport);
            if (sb_report.isChecked()) {
                // Marking report_on here means a device that already reports never shows the
                // policy dialog when reporting is switched back on.
                SharedPreferencesTool.putBoolean("report_on", true);
            }
            tb_ce.setChecked(indoor);
        }
    }

    @Override
    protected void initView() {
        tv_save = findViewById(R.id.tv_save);
        rl_bind_house = findViewById(R.id.rl_bind_house);
        sb_report = findViewById(R.id.sb_report);
        tb_ce = findViewById(R.id.tb_ce);
        tb_ce.setOnClickListener(this);
        rl_bind_house.setOnClickListener(this);
        sb_report.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        // Every handler that touches views posts its work through handler instead of updating
        // views directly.
        return new DeviceDetailPre.OnDeviceListener() {
            @Override
            public void onGetSetting(WatchSettingInfo wtg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onReset(ResultCodeBean codeBean) {
                doResult(codeBean);
            }

            @Override
            public void onReStart(ResultCodeBean object) {
                doResult(object);
            }

            @Override
            public void onBind(final ResultCodeBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // onActivityResult has already stored the new houseId, so this branch
                        // enables the switches and applies the initial states from the intent.
                        if (bean.getResultCode() == 10000) {
                            ToastUtils.makeText(AuthorizationActivity.this, getString(R.string.bing_success));
                            if (TextUtils.isEmpty(houseId)) {
                                sb_report.setEnabled(false);
                                tb_ce.setEnabled(false);
                            } else {
                                sb_report.setEnabled(true);
                                tb_ce.setEnabled(true);
                                sb_report.setChecked(isReport);
                                if (sb_report.isChecked()) {
                                    SharedPreferencesTool.putBoolean("report_on", true);
                                }
                                tb_ce.setChecked(indoor);
                            }
                        } else {
                            ToastUtils.makeText(AuthorizationActivity.this, bean.getMessage());
                        }
                    }
                });

            }


        };
    }

    /**
     * Hides the loading indicator and shows success for code 10000. Otherwise it shows the server
     * message if there is one, or a generic failure text; a null bean falls to the last case.
     */
    private void doResult(final ResultCodeBean bean) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (bean != null && bean.getResultCode() == 10000) {
                    showMessage(fitString(R.string.oprate_success));
                } else if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                    showMessage(bean.getMessage());
                } else {
                    showMessage(fitString(R.string.oprate_fail));
                }
            }
        });
    }

    @Override
    protected DeviceDetailPre createPresenter() {
        return new DeviceDetailPre();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bind_house:
                Intent intent = new Intent(this, BindHouseActivity.class);
                intent.putExtra("houseId", houseId);
                // Request code 200 is matched in onActivityResult, and the current houseId is
                // passed along to the picker.
                startActivityForResult(intent, 200);

                break;
            case R.id.tb_ce:
                Map<String, String> map = new HashMap<>();
                // isChecked already reflects the state after the click. The value is sent as the
                // text "true" or "false".
                map.put("indoorMachineReport", "" + tb_ce.isChecked());
                mPresenter.updateDevSetting(userId, communityId, deviceId, map);
                break;
            case R.id.sb_report:
                // Turning reporting on before the policy is accepted opens the policy dialog
                // instead of sending anything. Turning it on after acceptance, or turning it off,
                // sends the new state at once.
                if (sb_report.isChecked()) {
                    if (!SharedPreferencesTool.getBoolean("report_on", false)) {
                        showPolicy();
                    } else {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("communityHealthReport", sb_report.isChecked() + "");
                        mPresenter.updateDevSetting(userId, communityId, deviceId, maps);
                    }
                } else {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("communityHealthReport", sb_report.isChecked() + "");
                    mPresenter.updateDevSetting(userId, communityId, deviceId, maps);
                }
                break;

            case R.id.tv_save:
                // Closing saves nothing further, because every switch change was sent when it
                // happened.
                finish();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 200. houseId is replaced locally
        // before the server confirms the bind.
        if (requestCode == 200 && resultCode == 200) {
            houseId = data.getStringExtra("houseId");
            String cid = data.getStringExtra("communityId");
            String unitId = data.getStringExtra("unitId");
            String buildingId = data.getStringExtra("buildingId");

            // Uses the community id returned by the picker, not the communityId field.
            mPresenter.deviceBindHouse(userId, cid, deviceId, buildingId, unitId, houseId);
        }
    }

    private void showPolicy() {
        final CenterDialog dialog = new CenterDialog(this);
        dialog.setType(3);
        // Fills the policy text by replacing "XXX" with the imei, or empty when it is null, and
        // "yyy" with the stored community name.
        dialog.setCOntent(fitString(R.string.health_report_polict)
                .replace("XXX", imei == null ? "" : imei).replace("yyy", SharedPreferencesTool
                        .getString("communityName", "")));
        dialog.setContentTitle(fitString(R.string.health_report));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sb_report.setChecked(false);
            }
        });
        dialog.setValueSelectedListener(new IDialogListener() {
            @Override
            public void onValues(String... values) {

            }

            @Override
            public void onClickCancel() {
                // Confirming through this callback first marks the policy as accepted and then
                // sends the switch's current checked state, so later switch-ons skip the dialog.
                SharedPreferencesTool.putBoolean("report_on", true);
                Map<String, String> map = new HashMap<>();
                map.put("communityHealthReport", sb_report.isChecked() + "");
                mPresenter.updateDevSetting(userId, communityId, deviceId, map);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling before the policy is accepted turns the switch back off, because no
                // setting was sent.
                if (!SharedPreferencesTool.getBoolean("report_on", false)) {
                    sb_report.setChecked(false);
                }
            }
        });
        dialog.showDialog();
    }
}
