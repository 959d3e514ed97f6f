/*
 * Shows one health watch's details and lets the user change its settings. Each onResume shows a
 * loading state and asks DeviceDetailPre for the device's settings. It also fills the version and
 * model from the launching Intent, and shows the manager-only sections only when EXTRA_ISMANAGER
 * is true. The settings callback caches the watch values in fields so that later clicks can
 * forward them to DeviceMonitor or AuthorizationActivity. The toggles and the SIM result each send
 * a single-key map through updateDevSetting. The "report_on" preference, which the device list
 * screen also writes, records that the health report policy was accepted.
 */
package com.smart.community.health.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DeviceDetail extends BaseActivity<DeviceDetailPre> {


    private String version;
    /**
     * Intent extra keys read in onResume; DeviceMana fills all three of them when it opens this
     * screen.
     */
    public static final String EXTRA_VERSION = "extra_version";
    public static final String EXTRA_XINGHAO = "extra_xinghao";
    private String xinghao;
    public static final String EXTRA_ISMANAGER = "extra_ismanager";//是否为管理员
    /**
     * Drives the visibility of llmanager, iv_sim and ll_set; it is false when the extra is absent.
     */
    private boolean isManagerVisit;
    private ImageView iv_setting;
    private ImageView iv_sim;
    private TextView tv_value_ver;
    private TextView tv_value_type;
    /**
     * These values are cached from the last settings response, and most are forwarded unchanged to
     * DeviceMonitor or AuthorizationActivity; they stay null until that response arrives.
     */
    private String sim;
    private String sbpH;
    private String dbpL;
    private String imei;
    private String houseId;
    private TextView tv_sim;
    private TextView tv_restart;
    private TextView tv_reset;
    private ToggleButton sb_report;
    private ToggleButton sb_ztyc;
    private RelativeLayout rl_sim;
    private RelativeLayout rl_setting;
    private RelativeLayout rl_ztyc;
    private RelativeLayout rl_preport;
    private TextView tv_value_imei;
    private RelativeLayout rl_version;
    private RelativeLayout rl_type;
    private RelativeLayout rl_imei;
    private RelativeLayout rl_shouquan;
    private LinearLayout llmanager;
    private LinearLayout ll_set;//设置这部分
    /**
     * isReport and indoor mirror the community health report and indoor machine report flags from
     * the settings response, and are passed to AuthorizationActivity.
     */
    private boolean isReport;
    private boolean indoor;//是否允许室内健康上报

    /**
     * The pedometer, sleep and heart-rate values below are kept only to be passed to DeviceMonitor
     * as strings; before the first response they hold Java defaults (false, 0 or null).
     */
    private boolean pedometerEnable;//计步开关
    private int frequencyStep;//计步频率
    private int stepObjective;//步数目标
    private boolean sleepEnable;//睡眠监测开关
    private String sleepPeriodBegin;//睡眠开始时间
    private String sleepPeriodEnd;//睡眠结束时间

    private boolean heartrateEnable;//心率监测
    private int frequencyHeartRate;//心率监测频率
    private int heartrateThesholdH;//正常心率值（上限）
    private int heartrateThesholdL;//正常心率值（下限）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs every time the screen comes back to the front, so values changed on
        // DeviceMonitor or AuthorizationActivity are reloaded; onGetSetting clears the loading
        // state.
        showLoading();
        mPresenter.getDeviceSetting(userId, communityId, deviceId);
        version = getIntent().getStringExtra(EXTRA_VERSION);
        // An empty or missing version leaves whatever text the layout already shows; the model
        // below follows the same rule.
        if (!TextUtils.isEmpty(version)) {
            tv_value_ver.setText(version);
        }
        xinghao = getIntent().getStringExtra(EXTRA_XINGHAO);
        isManagerVisit = getIntent().getBooleanExtra(EXTRA_ISMANAGER, false);
        if (!TextUtils.isEmpty(xinghao)) {
            tv_value_type.setText(xinghao);
        }
        // These three views are hidden for non-managers, and the SIM row's edit icon goes with
        // them.
        llmanager.setVisibility(isManagerVisit ? View.VISIBLE : View.GONE);
        iv_sim.setVisibility(isManagerVisit ? View.VISIBLE : View.GONE);
        ll_set.setVisibility(isManagerVisit ? View.VISIBLE : View.GONE);
        //查看是否为管理员
    }


    @Override
    protected void initView() {
        // onResume dereferences these views, so this binding has to have run before the first
        // onResume.
        rl_sim = (RelativeLayout) findViewById(R.id.rl_sim);
        iv_sim = (ImageView) findViewById(R.id.iv_sim);
        rl_imei = (RelativeLayout) findViewById(R.id.rl_imei);
        tv_value_imei = (TextView) findViewById(R.id.tv_value_imei);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        tv_value_type = (TextView) findViewById(R.id.tv_value_type);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        tv_value_ver = (TextView) findViewById(R.id.tv_value_ver);
        rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        rl_ztyc = (RelativeLayout) findViewById(R.id.rl_ztyc);
        sb_ztyc = (ToggleButton) findViewById(R.id.sb_ztyc);
        rl_preport = (RelativeLayout) findViewById(R.id.rl_preport);
        sb_report = (ToggleButton) findViewById(R.id.sb_report);
        tv_restart = (TextView) findViewById(R.id.tv_restart);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_sim = (TextView) findViewById(R.id.tv_sim);
        rl_shouquan = (RelativeLayout) findViewById(R.id.rl_shouquan);
        ll_set = (LinearLayout) findViewById(R.id.ll_set);
        // Each clickable row and toggle routes to this activity's onClick, which dispatches on the
        // view id.
        rl_shouquan.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_restart.setOnClickListener(this);
        sb_report.setOnClickListener(this);
        rl_sim.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        llmanager = (LinearLayout) findViewById(R.id.ll_manager);
        sb_ztyc.setOnClickListener(this);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new DeviceDetailPre.OnDeviceListener() {
            @Override
            public void onGetSetting(final WatchSettingInfo setting) {
                // The work is posted to handler, so view updates and field writes run on that
                // handler's thread rather than on the caller's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null response or null object only clears the loading state, and the
                        // cached fields keep their previous values.
                        if (setting == null)
                            return;
                        WatchSettingInfo.ObjectBean object = setting.getObject();
                        if (object == null)
                            return;
                        imei = object.getImei();
                        if (!TextUtils.isEmpty(imei))
                            tv_value_imei.setText(imei);
                        sim = object.getSim();
                        if (!TextUtils.isEmpty(sim))
                            tv_sim.setText(sim);
                        boolean fallEnable = object.isFallEnable();
                        // Setting the checked state from code does not invoke the OnClickListener,
                        // so loading the settings never sends an update back.
                        sb_ztyc.setChecked(fallEnable);
                        isReport = object.isCommunityHealthReport();
                        indoor = object.isIndoorMachineReport();
                        houseId = object.getHouseId();
                        sbpH = object.getSbpH();
                        dbpL = object.getDbpL();
                        boolean communityHealthReport = object.isCommunityHealthReport();
                        sb_report.setChecked(communityHealthReport);

                        //如果异常上报是打开的就默认同意选项是选择好的
                        if (sb_report.isChecked()) {
                            // Storing consent here lets a later toggle-on in onClick skip the
                            // policy dialog, because the server already has reporting enabled.
                            SharedPreferencesTool.putBoolean("report_on", true);
                        }

                        pedometerEnable = object.isPedometerEnable();//计步开关
                        frequencyStep = object.getFrequencyStep();//计步频率
                        stepObjective = object.getStepObjective();//步数目标
                        sleepEnable = object.isSleepEnable();//睡眠监测开关
                        sleepPeriodBegin = object.getSleepPeriodBegin();//睡眠开始时间
                        sleepPeriodEnd = object.getSleepPeriodEnd();//睡眠结束时间

                        heartrateEnable = object.isHeartrateEnable();//心率监测
                        frequencyHeartRate = object.getFrequencyHeartRate();//心率监测频率
                        heartrateThesholdH = object.getThesholdHeartrateH();//正常心率值（上限）
                        heartrateThesholdL = object.getThesholdHeartrateL();//正常心率值（下限）
                    }
                });
            }

            @Override
            public void onReset(ResultCodeBean bean) {
                doResult(bean);
            }

            @Override
            public void onReStart(ResultCodeBean bean) {
                doResult(bean);
            }


            @Override
            public void onBind(ResultCodeBean bean) {
                // Result code 10000 is treated as success here, as in doResult, and picks the
                // toast text.
                if (bean.getResultCode() == 10000) {
                    //操作成功
                    ToastUtils.makeText(DeviceDetail.this, getString(R.string.bing_success));
                } else {
                    ToastUtils.makeText(DeviceDetail.this, getString(R.string.bing_fail));
                }
            }
        };
    }

    /**
     * Shared reporter for reset and restart. Code 10000 shows the generic success text; otherwise
     * it shows the server's message if that is non-empty, else the generic failure text. A null
     * bean counts as failure.
     */
    private void doResult(final ResultCodeBean bean) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (bean != null && bean.getResultCode() == 10000) {
                    showMessage(fitString(R.string.oprate_success));
                } else {
                    if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                        showMessage(bean.getMessage());
                    } else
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
        Intent intent;
        Map<String, String> map;
        switch (v.getId()) {
            case R.id.rl_setting://设置
                intent = new Intent(this, DeviceMonitor.class);
                intent.putExtra("string_title_extra", fitString(R.string.health_monitor_setting));
                intent.putExtra("device_id", deviceId);
                intent.putExtra("community_id", communityId);
                intent.putExtra("extra_userid", userId);
                intent.putExtra("houseId", houseId);
                intent.putExtra("sbpH", sbpH);
                intent.putExtra("dbpL", dbpL);

                // Each cached value is sent as a String extra, so frequencyStep 30 becomes "30"
                // and sleepEnable true becomes "true"; the receiver gets text rather than typed
                // values.
                intent.putExtra("pedometerenable", "" + pedometerEnable);//计步开关
                intent.putExtra("frequencystep", "" + frequencyStep);//计步频率
                intent.putExtra("stepobjective", "" + stepObjective);//步数目标
                intent.putExtra("sleepenable", "" + sleepEnable);//睡眠监测开关
                intent.putExtra("sleepperiodbegin", sleepPeriodBegin);//睡眠开始时间
                intent.putExtra("sleepperiodend", sleepPeriodEnd);//睡眠结束时间
                intent.putExtra("heartrateEnable", "" + heartrateEnable);//心率监测开关
                intent.putExtra("frequencyheartrate", "" + frequencyHeartRate);//心率频率
                intent.putExtra("heartratethesholdh", "" + heartrateThesholdH);//心率阀值（上限）
                intent.putExtra("heartratethesholdl", "" + heartrateThesholdL);//心率阀值（下限）

                startActivity(intent);
                break;
            case R.id.tv_reset://重置
                // The trailing number is the tip type handed back to onTipClick: 4 here for reset
                // and 5 below for restart.
                showTip(fitString(R.string.wether_reset), fitString(R.string.watch_reset), 4);
                break;
            case R.id.tv_restart://重启
                showTip(fitString(R.string.wether_restart), fitString(R.string.watch_restart), 5);
                break;
            case R.id.rl_sim:
                // Request code 10011 is matched in onActivityResult, which applies the edited SIM.
                startActivityForResult(new Intent(this, SimActivity.class)
                        .putExtra("page_type", 2)
                        .putExtra("string_title_extra", fitString(R.string.edit_sim)), 10011);
                break;
            case R.id.sb_ztyc:
                map = new HashMap<>();
                // A ToggleButton flips its checked state before calling the click listener, so
                // isChecked() here is the new value, sent as "true" or "false".
                map.put("fallEnable", sb_ztyc.isChecked() + "");
                mPresenter.updateDevSetting(userId, communityId, deviceId, map);
                break;
            case R.id.sb_report:
                // Turning reporting on needs prior consent: without the stored "report_on" flag
                // the policy dialog is shown, and the update waits for its agree callback. Turning
                // reporting off is sent straight away.
                if (sb_report.isChecked()) {
                    if (!SharedPreferencesTool.getBoolean("report_on", false)) {
                        showPolicy();
                    } else {
                        map = new HashMap<>();
                        map.put("communityHealthReport", sb_report.isChecked() + "");
                        mPresenter.updateDevSetting(userId, communityId, deviceId, map);
                    }
                } else {
                    map = new HashMap<>();
                    map.put("communityHealthReport", sb_report.isChecked() + "");
                    mPresenter.updateDevSetting(userId, communityId, deviceId, map);
                }

                break;
            case R.id.rl_shouquan:
                intent = new Intent(this, AuthorizationActivity.class);
                // The imei and houseId values are null if the settings have not loaded yet.
                intent.putExtra("imei", imei);
                intent.putExtra("isReport", isReport);
                intent.putExtra("indoor", indoor);
                intent.putExtra("houseId", houseId);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("community_id", communityId);
                intent.putExtra("extra_userid", userId);
                intent.putExtra("string_title_extra", fitString(R.string.shouquan_set));
                startActivity(intent);
                break;
        }
    }

    private void showPolicy() {
        CenterDialog dialog = new CenterDialog(DeviceDetail.this);
        dialog.setType(3);
        // The policy text is templated: "XXX" becomes the watch IMEI, or empty when it is unknown,
        // and "yyy" becomes the stored community name, or empty when none is stored.
        dialog.setCOntent(fitString(R.string.health_report_polict).replace("XXX", imei == null ? "" : imei).replace("yyy", SharedPreferencesTool.getString("communityName", "")));
        dialog.setContentTitle(fitString(R.string.health_report));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sb_report.setChecked(false);
            }
        });
        dialog.setValueSelectedListener(new IDialogListener() {
            @Override
            public void onClickCancel() {
                //我同意
                SharedPreferencesTool.putBoolean("report_on", true);
                // Consent is stored before sending, so later toggles go straight to
                // updateDevSetting; the map carries the toggle's current checked state.
                Map<String, String> map = new HashMap<>();
                map.put("communityHealthReport", sb_report.isChecked() + "");
                mPresenter.updateDevSetting(userId, communityId, deviceId, map);
            }

            @Override
            public void onValues(String... values) {

            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling reverts the toggle only when consent was never recorded, so the
                // switch matches what was last sent to the server.
                if (!SharedPreferencesTool.getBoolean("report_on", false)) {
                    sb_report.setChecked(false);
                }
            }
        });
        dialog.showDialog();
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_devicesetting;
    }

    @Override
    protected void onTipClick(int type) {
        super.onTipClick(type);
        // Any type other than 5, including the 4 from the reset tip, triggers a reset.
        if (type == 5) {//重启
            mPresenter.reStart(userId, communityId, deviceId);
        } else {
            mPresenter.reSet(userId, communityId, deviceId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from SimActivity is applied: the new number is shown at once and then
        // pushed as the single "sim" key.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            sim = data.getStringExtra("sim");
            tv_sim.setText(sim);
            Map<String, String> maps = new HashMap<>();
            maps.put("sim", sim);
            mPresenter.updateDevSetting(userId, communityId, deviceId, maps);
        }
    }
}
