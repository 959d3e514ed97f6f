/*
 * Shows and edits a watch's monitoring settings: the pedometer switch and daily step goal, the
 * sleep window, the heart-rate switch, measuring interval and alarm range, and two blood-pressure
 * limits. onCreate copies the starting values from Intent string extras into fields, and initPage
 * then writes them into the views that initView looked up. Each row tap goes through onClick to
 * showWhlee, which opens a HealthWheelDialog through showSingle, showArea or showLH. Each toggle
 * tap and each confirmed dialog updates the matching field and label and sends a small map to the
 * presenter's updateSetting, so the fields always hold the latest value and seed the next dialog.
 */
package com.smart.community.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.presenter.DeviceMonitorPre;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.widget.HealthWheelDialog;
import com.smart.community.health.widget.IDialogListener;

import java.util.HashMap;
import java.util.Map;

public class DeviceMonitor extends BaseActivity<DeviceMonitorPre> {
    /**
     * Intent extra keys the caller uses to pass the current settings; most differ from the map
     * keys sent to updateSetting (SLEEPENABLE is "sleepenable" but the update key is
     * "sleepEnable"), and HEARTRATEENABLE is the only one reused as an update key.
     */
    public static final String FREQUENCYHEARTRATE = "frequencyheartrate";
    public static final String HEARTRATETHESHOLDH = "heartratethesholdh";
    public static final String HEARTRATETHESHOLDL = "heartratethesholdl";
    public static final String SLEEPENABLE = "sleepenable";
    public static final String SLEEPPERIODBEGIN = "sleepperiodbegin";
    public static final String SLEEPPERIODEND = "sleepperiodend";
    public static final String HEARTRATEENABLE = "heartrateEnable";
    public static final String FREQUENCYSTEP = "frequencystep";
    public static final String PEDOMETERENABLE = "pedometerenable";
    public static final String STEPOBJECTIVE = "stepobjective";
    /**
     * Current setting values, all kept as strings; any may be null when its extra was absent, and
     * the dialog callbacks overwrite them after each confirmation so the next dialog opens at the
     * new value.
     */
    private String pedometerEnable;
    private String frequencyStep;
    private String stepObjective;
    private String sleepEnable;
    private String sleepPeriodBegin;
    private String sleepPeriodEnd;
    private String heartrateEnable;
    private String frequencyHeartRate;
    private String heartrateThesholdH;
    private String heartrateThesholdL;

    /**
     * Dialog type codes passed from onClick to showWhlee and, for single-wheel pickers, on into
     * showSingle so its callback knows which setting to store.
     */
    private static final int WHLEE_TYPE_STEP = 101;
    private static final int WHLLE_SLEEP_AREA = 102;
    private static final int WHLLE_BLOOD_SSY = 103;
    private static final int WHLLE_BLOOD_SZY = 104;
    private static final int WHLLE_HEART_PY = 105;
    private static final int WHLLE_HEAT_QZ = 106;
    private static final int WHLLE_HEAT_SZY = 107;
    private static final int WHLLE_HEAT_SSY = 108;

    private RelativeLayout rl_step;
    private RelativeLayout rl_sleep_area;
    private RelativeLayout rl_heart_py;
    private RelativeLayout rl_heart_qz;
    private RelativeLayout rl_blood_ssy;
    private RelativeLayout rl_blood_szy;
    private RelativeLayout rl_heat_szy;

    private ToggleButton switch_step;
    private ToggleButton switch_sleep;
    private ToggleButton switch_heart;
    private TextView tv_blood_ssy;
    private TextView tv_blood_szy;
    private TextView tv_step_count;
    private TextView sleep_area;
    private TextView tv_heart_py;
    private TextView tv_heart_qz;
    private TextView tv_heart_szy;
    private TextView tv_heart_ssy;
    private RelativeLayout rl_heart_ssy;


    private String houseId;

    /**
     * Blood-pressure values shown with an "mmHg" suffix: sbpH on tv_heart_ssy and dbpL on
     * tv_heart_szy.
     */
    private String sbpH;
    private String dbpL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initPage runs so it can display them; a missing extra leaves
        // the field null, which initPage skips.
        pedometerEnable = getIntent().getStringExtra(PEDOMETERENABLE);
        frequencyStep = getIntent().getStringExtra(FREQUENCYSTEP);
        stepObjective = getIntent().getStringExtra(STEPOBJECTIVE);

        sleepEnable = getIntent().getStringExtra(SLEEPENABLE);
        sleepPeriodBegin = getIntent().getStringExtra(SLEEPPERIODBEGIN);
        sleepPeriodEnd = getIntent().getStringExtra(SLEEPPERIODEND);

        heartrateEnable = getIntent().getStringExtra(HEARTRATEENABLE);
        frequencyHeartRate = getIntent().getStringExtra(FREQUENCYHEARTRATE);
        heartrateThesholdH = getIntent().getStringExtra(HEARTRATETHESHOLDH);
        heartrateThesholdL = getIntent().getStringExtra(HEARTRATETHESHOLDL);
        houseId = getIntent().getStringExtra("houseId");

        sbpH = getIntent().getStringExtra("sbpH");
        dbpL = getIntent().getStringExtra("dbpL");
        // initPage dereferences the views assigned in initView, so it relies on initView having
        // run before this point.
        initPage();
    }


    private void initPage() {

        // Each block touches its view only when the value is non-empty, so absent extras leave the
        // layout's defaults; parseBoolean turns anything other than "true" (in any case) into
        // false.
        if (!TextUtils.isEmpty(pedometerEnable)) {
            switch_step.setChecked(Boolean.parseBoolean(pedometerEnable));
        }
        if (!TextUtils.isEmpty(stepObjective)) {
            tv_step_count.setText(stepObjective);
        }

        if (!TextUtils.isEmpty(sleepEnable)) {
            switch_sleep.setChecked(Boolean.parseBoolean(sleepEnable));
        }
        // Both strings must be at least 12 characters long or substring throws; for
        // "00000000223000" and "00000000063000" the label reads "22:30~06:30".
        if (!TextUtils.isEmpty(sleepPeriodBegin) && !TextUtils.isEmpty(sleepPeriodEnd)) {
            // hour and minute sit at positions 8-10 and 10-12 of the period strings
            StringBuilder builder = new StringBuilder();
            sleep_area.setText(builder.append(sleepPeriodBegin.substring(8, 10)).append(":").append(sleepPeriodBegin.substring(10, 12)).append("~").
                    append(sleepPeriodEnd.substring(8, 10)).append(":").append(sleepPeriodEnd.substring(10, 12)));
        }
        if (!TextUtils.isEmpty(heartrateEnable)) {
            switch_heart.setChecked(Boolean.parseBoolean(heartrateEnable));
        }
        // The interval is shown as the number followed by the localized minute string, so "30"
        // becomes "30" plus R.string.minute.
        if (!TextUtils.isEmpty(frequencyHeartRate)) {
            StringBuilder builder = new StringBuilder();
            tv_heart_py.setText(builder.append(frequencyHeartRate).append(fitString(R.string.minute)));
        }
        // The range is shown only when both bounds are present, with the low bound first, as
        // "L~H".
        if (!TextUtils.isEmpty(heartrateThesholdH) && !TextUtils.isEmpty(heartrateThesholdL)) {
            StringBuilder builder = new StringBuilder();
            tv_heart_qz.setText(builder.append(heartrateThesholdL).
                    append("~").append(heartrateThesholdH));
        }
        // Each limit is shown independently of the other, with a literal "mmHg" suffix.
        if (!TextUtils.isEmpty(sbpH)) {
            tv_heart_ssy.setText(sbpH + "mmHg");

        }
        if (!TextUtils.isEmpty(dbpL)) {
            tv_heart_szy.setText(dbpL + "mmHg");

        }
    }

    @Override
    protected void initView() {
        // Looks up every row, label and toggle. The labels for the two pressure limits are
        // tv_heart_szy and tv_heart_ssy, which sit in rl_heat_szy and rl_heart_ssy.
        switch_step = (ToggleButton) findViewById(R.id.switch_step);
        rl_step = (RelativeLayout) findViewById(R.id.rl_step);
        tv_step_count = (TextView) findViewById(R.id.tv_step_count);

        switch_sleep = (ToggleButton) findViewById(R.id.switch_sleep);

        rl_sleep_area = (RelativeLayout) findViewById(R.id.rl_sleep_area);
        sleep_area = (TextView) findViewById(R.id.sleep_area);

        switch_heart = (ToggleButton) findViewById(R.id.switch_heart);
        rl_heart_py = (RelativeLayout) findViewById(R.id.rl_heart_py);
        tv_heart_py = (TextView) findViewById(R.id.tv_heart_py);
        rl_heart_qz = (RelativeLayout) findViewById(R.id.rl_heart_qz);
        tv_heart_qz = (TextView) findViewById(R.id.tv_heart_qz);
        rl_heat_szy = (RelativeLayout) findViewById(R.id.rl_heat_szy);
        tv_heart_szy = (TextView) findViewById(R.id.tv_heart_szy);
        rl_heart_ssy = (RelativeLayout) findViewById(R.id.rl_heart_ssy);
        tv_heart_ssy = (TextView) findViewById(R.id.tv_heart_ssy);

        rl_blood_szy = (RelativeLayout) findViewById(R.id.rl_blood_szy);
        tv_blood_szy = (TextView) findViewById(R.id.tv_blood_szy);
        rl_blood_ssy = (RelativeLayout) findViewById(R.id.rl_blood_ssy);
        tv_blood_ssy = (TextView) findViewById(R.id.tv_blood_ssy);


        // Rows open a picker dialog when tapped, while the toggles registered below save their new
        // state as soon as they are tapped.
        rl_step.setOnClickListener(this);
        rl_blood_ssy.setOnClickListener(this);
        rl_blood_szy.setOnClickListener(this);
        rl_heart_py.setOnClickListener(this);
        rl_sleep_area.setOnClickListener(this);
        rl_heart_qz.setOnClickListener(this);
        rl_heat_szy.setOnClickListener(this);
        rl_heart_ssy.setOnClickListener(this);


        // A ToggleButton flips its state before its click listener runs, so isChecked in onClick
        // reports the new state.
        switch_step.setOnClickListener(this);
        switch_sleep.setOnClickListener(this);
        switch_heart.setOnClickListener(this);
    }

    @Override
    protected DeviceMonitorPre createPresenter() {
        return new DeviceMonitorPre();
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return null;
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_monitor;
    }

    @Override
    protected void onMenuClick(View v) {

    }

    /**
     * Toggle clicks send a single-entry map holding "true" or "false" to updateSetting at once,
     * together with userId, communityId and deviceId, while row clicks defer to showWhlee. Ids not
     * listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_step:
                Map<String, String> mp = new HashMap<>();
                mp.put("pedometerEnable", String.valueOf(switch_step.isChecked()));
                mPresenter.updateSetting(userId, communityId, deviceId, mp);
                break;
            case R.id.rl_step:
                showWhlee(WHLEE_TYPE_STEP);
                break;
            case R.id.switch_sleep:
                Map<String, String> mp1 = new HashMap<>();
                mp1.put("sleepEnable", String.valueOf(switch_sleep.isChecked()));
                mPresenter.updateSetting(userId, communityId, deviceId, mp1);
                break;
            case R.id.switch_heart:
                Map<String, String> mp2 = new HashMap<>();
                mp2.put(HEARTRATEENABLE, String.valueOf(switch_heart.isChecked()));
                mPresenter.updateSetting(userId, communityId, deviceId, mp2);
                break;
            case R.id.rl_sleep_area:
                showWhlee(WHLLE_SLEEP_AREA);
                break;
            case R.id.rl_heart_py:
                showWhlee(WHLLE_HEART_PY);
                break;
            case R.id.rl_heart_qz:
                showWhlee(WHLLE_HEAT_QZ);
                break;
            case R.id.rl_heat_szy:
                showWhlee(WHLLE_HEAT_SZY);
                break;
            case R.id.rl_heart_ssy:
                showWhlee(WHLLE_HEAT_SSY);
                break;
            case R.id.rl_blood_ssy:
                showWhlee(WHLLE_BLOOD_SSY);
                break;
            case R.id.rl_blood_szy:
                showWhlee(WHLLE_BLOOD_SZY);
                break;
        }
    }


    /**
     * Chooses the dialog and its wheel range for each type: step goal from 500 to 10000 in steps
     * of 500, interval from 30 to 60 in steps of 30, and the two mmHg limits in steps of 1. When a
     * stored value is empty, a default start value is used instead.
     */
    private void showWhlee(int type) {
        switch (type) {
            case WHLEE_TYPE_STEP:
                String step = TextUtils.isEmpty(stepObjective) ? "0" : stepObjective;
                // The arguments are the minimum, maximum, increment, title and start value, and
                // showSingle passes them on to the dialog.
                showSingle(type, 500, 10000, 500, fitString(R.string.select_step), step);
                break;
            case WHLLE_SLEEP_AREA:
                showArea();
                break;
            case WHLLE_HEART_PY:
                // The interval wheel always opens at "30" rather than at the stored
                // frequencyHeartRate.
                showSingle(type, 30, 60, 30, fitString(R.string.select_xl_py), "30");
                break;
            case WHLLE_HEAT_QZ:
                showLH();
                break;
            case WHLLE_HEAT_SZY:
                if (!TextUtils.isEmpty(dbpL))
                    showSingle(type, 40, 120, 1, fitString(R.string.select_xl_szy), dbpL);
                else
                    showSingle(type, 40, 120, 1, fitString(R.string.select_xl_szy), "80");

                break;
            case WHLLE_HEAT_SSY:
                if (!TextUtils.isEmpty(sbpH))
                    showSingle(type, 90, 180, 1, fitString(R.string.select_xl_ssy), sbpH);
                else
                    showSingle(type, 90, 180, 1, fitString(R.string.select_xl_ssy), "80");
                break;
        }
    }

    /**
     * Splits the stored begin and end strings into hour and minute at positions 8-10 and 10-12,
     * with stime and etime taken from the begin string and shour and ehour from the end string,
     * and hands them to a type-3 wheel dialog. Any part whose string is empty is passed as null.
     */
    private void showArea() {

        HealthWheelDialog mhd = new HealthWheelDialog(this);
        String stime = null;
        String etime = null;
        String shour = null;
        String ehour = null;
        if (!TextUtils.isEmpty(sleepPeriodBegin)) {
            stime = sleepPeriodBegin.substring(8, 10);
            etime = sleepPeriodBegin.substring(10, 12);
        }
        if (!TextUtils.isEmpty(sleepPeriodEnd)) {
            shour = sleepPeriodEnd.substring(8, 10);
            ehour = sleepPeriodEnd.substring(10, 12);
        }
        mhd.setType(3, stime, etime, shour, ehour);
        mhd.setValueSelectedListener(new IDialogListener() {
            @Override
            public void onValues(String... values) {
                // With two-digit wheel values this rebuilds the 14-character layout that initPage
                // parses: eight zeros, then hour, minute and "00". Picking 22, 30, 06, 00 gives
                // "00000000223000" and "00000000060000", shown as "22:30~06:00"; values must hold
                // the begin hour, begin minute, end hour and end minute in that order.
                sleepPeriodBegin = "00000000" + values[0] + values[1] + "00";
                sleepPeriodEnd = "00000000" + values[2] + values[3] + "00";

                sleep_area.setText(values[0] + ":" + values[1] + "~" + values[2] + ":" + values[3]);
                Map<String, String> mp = new HashMap<>();
                mp.put("sleepPeriodBegin", sleepPeriodBegin);
                mp.put("sleepPeriodEnd", sleepPeriodEnd);
                // Both ends go into one map so the window is saved in a single call.
                mPresenter.updateSetting(userId, communityId, deviceId, mp);
            }

            @Override
            public void onClickCancel() {

            }
        });
        mhd.showDialog();
    }

    /**
     * Opens a two-value dialog for the heart-rate alarm range, passing the stored low and high
     * bounds as its last two arguments, or 100 and 200 when they are unset.
     */
    private void showLH() {
        HealthWheelDialog mhd = new HealthWheelDialog(this);
        String mlhL = TextUtils.isEmpty(heartrateThesholdL) ? "100" : heartrateThesholdL;
        String mlhH = TextUtils.isEmpty(heartrateThesholdH) ? "200" : heartrateThesholdH;
        mhd.setType(5, "10", "200", "10", "200", "10", mlhL, mlhH);
        mhd.setValueSelectedListener(new IDialogListener() {
            @Override
            public void onValues(String... values) {
                // values[0] is taken as the low bound and values[1] as the high bound; they are
                // saved under "thesholdHeartrateL" and "thesholdHeartrateH", which differ from the
                // intent keys.
                heartrateThesholdL = values[0];
                heartrateThesholdH = values[1];
                tv_heart_qz.setText(heartrateThesholdL + "~" + heartrateThesholdH);
                Map<String, String> mp = new HashMap<>();
                mp.put("thesholdHeartrateL", heartrateThesholdL);
                mp.put("thesholdHeartrateH", heartrateThesholdH);
                mPresenter.updateSetting(userId, communityId, deviceId, mp);
            }

            @Override
            public void onClickCancel() {

            }
        });
        mhd.showDialog();

    }

    /**
     * Opens a type-2 single-wheel dialog with min, max, increment a, title t and the start value,
     * converting the numbers to strings. The listener captures type, so the one confirmed value is
     * stored in the right field, written to its label and sent as a single-entry map to
     * updateSetting.
     */
    private void showSingle(final int type, int min, int max, int a, String t, String value) {
        HealthWheelDialog mhd = new HealthWheelDialog(this);
        mhd.setType(2, min + "", max + "", a + "", t, value);
        mhd.setValueSelectedListener(new IDialogListener() {
            @Override
            public void onValues(String... values) {
                switch (type) {
                    case WHLEE_TYPE_STEP:
                        stepObjective = values[0];
                        tv_step_count.setText(values[0]);

                        Map<String, String> mp = new HashMap<>();
                        mp.put("stepObjective", values[0]);
                        mPresenter.updateSetting(userId, communityId, deviceId, mp);
                        break;
                    case WHLLE_HEART_PY:
                        frequencyHeartRate = values[0];
                        // The label gets the minute suffix so it matches what initPage shows.
                        tv_heart_py.setText(values[0] + fitString(R.string.minute));

                        Map<String, String> mp1 = new HashMap<>();
                        mp1.put("frequencyHeartRate", values[0]);
                        mPresenter.updateSetting(userId, communityId, deviceId, mp1);
                        break;
                    case WHLLE_HEAT_SZY:
                        dbpL = values[0];
                        // The mmHg label is set only for a non-empty value, but the value is sent
                        // to updateSetting either way.
                        if (!TextUtils.isEmpty(dbpL))
                            tv_heart_szy.setText(dbpL + "mmHg");
                        Map<String, String> mp4 = new HashMap<>();
                        mp4.put("dbpL", values[0]);
                        mPresenter.updateSetting(userId, communityId, deviceId, mp4);
                        break;
                    case WHLLE_HEAT_SSY:
                        sbpH = values[0];
                        if (!TextUtils.isEmpty(sbpH))
                            tv_heart_ssy.setText(sbpH + "mmHg");
                        Map<String, String> mp5 = new HashMap<>();
                        mp5.put("sbpH", values[0]);
                        mPresenter.updateSetting(userId, communityId, deviceId, mp5);
                        break;
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        mhd.showDialog();

    }


}
