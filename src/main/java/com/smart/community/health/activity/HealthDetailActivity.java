/*
 * On start, the stored watch and user ids fill any empty ones, twelve rows are built and today's
 * data is requested; each resume asks again for the watch and family lists. Presenter callbacks
 * fill the shared fields (families, circles, wearer, location, readings) and rebuild the rows
 * through rows(). A tap on a row goes to open(), which opens that row's screen only when the data
 * it needs has arrived. Tapping the member name opens a watch picker; its choice is stored, the
 * old watch's data is cleared and the data is loaded again.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.user.QrcodeHouseActivity;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.adapter.HelathAdapter;
import com.smart.community.health.bean.HealthBean;
import com.smart.community.health.bean.netresult.BraceletDates;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.presenter.HealthDetailPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.widget.IDialogListener;
import com.smart.community.health.widget.SelectDeviceDialog;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The health part's hub: the chosen watch's wearer and today's data, one row per health screen.
 */
public class HealthDetailActivity extends BaseActivity<HealthDetailPresenter> {

    /**
     * Positions in the list built by rows(). Rows 0 to 3 are the step, sleep, heart and
     * blood-pressure charts, so ROW_LOCATION also marks where the chart rows end and where
     * readings and units stop being used.
     */
    private static final int ROW_LOCATION = 4, ROW_TRACK = 5, ROW_ALERT = 6, ROW_FAMILY = 7, ROW_SOS = 8, ROW_WATCHES = 9, ROW_BIND = 10, ROW_FAMILIES = 11;
    private TextView tvMember;
    private HelathAdapter adapter;
    /**
     * Watches grouped by family, from the device list. Null until the first reply, and the picker
     * and the family row wait for it.
     */
    private List<WatchListBean.ObjectBean> families;
    /**
     * Families with their creators, read only by isManager.
     */
    private FamilyListBean circles;
    /**
     * The chosen watch's wearer; while it is null, the alert, family and SOS rows do nothing.
     */
    private com.smart.community.health.bean.netresult.HealthBean.ObjectBean wearer;
    private BraceletDates.ObjectBean.LocationBean location;
    /**
     * Indexed by chart row: readings[i] fills row i for i from 0 to 3.
     */
    private BraceletDates.ObjectBean.ReadingBean[] readings;

    @Override
    protected void initView() {
        // With no device id yet, the watch chosen earlier is read back; when none was stored, the
        // id stays empty and load() sends nothing.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SharedPreferencesTool.getString("health_deviceId", "");
        }
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferencesTool.getString("health_userId", "");
        }
        tvMember = findViewById(R.id.tv_member);
        tvMember.setOnClickListener(this);
        // Readings and location are still null here, so every row shows only its name.
        adapter = new HelathAdapter(rows(), this);
        new BayMaxWrapper(this, (RecyclerView) findViewById(R.id.recycler)).adapter(adapter)
                .layoutManager(LayoutManagerFactory.linear(this, LayoutManagerFactory.TYPE_LINEAR_VERTICAL_ORDER))
                .itemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        open(position);
                    }
                }).end();
        load();
    }

    /** The watches and families are asked again each time the hub is shown: a watch bound meanwhile joins the picker. */
    @Override
    protected void onResume() {
        super.onResume();
        // Replies come to onQueryDeviceListList and onQueryFamilyList below.
        mPresenter.queryDeviceList(userId, communityId, "");
        mPresenter.queryFamilyList(userId, communityId);
    }

    /** Today's data of the chosen watch. */
    private void load() {
        if (!TextUtils.isEmpty(deviceId)) {
            // Two requests whose replies fill wearer and the rows; the date is today's, formatted
            // yyyy-MM-dd.
            mPresenter.getMenberHealth(deviceId, userId, communityId);
            mPresenter.getBraceletDates(deviceId, userId, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        }
    }

    private List<HealthBean> rows() {
        List<HealthBean> rows = new ArrayList<>();
        // Same order as the ROW_ constants and the chart types that open() passes.
        int[] names = {R.string.health_step_monitor, R.string.health_sleep_monitor, R.string.health_heart_monitor,
                R.string.hub_blood_pressure, R.string.hub_location, R.string.hub_track, R.string.voice_alarm, R.string.hub_family,
                R.string.hub_sos, R.string.hub_watches, R.string.hub_bind_watch, R.string.hub_families};
        int[] units = {R.string.hub_steps, R.string.hub_minutes, R.string.hub_bpm, R.string.hub_mmhg};
        for (int i = 0; i < names.length; i++) {
            // Example: with a reading of 72 at index 2, the heart row shows that reading's measure
            // time and 72 put into the hub_bpm string.
            BraceletDates.ObjectBean.ReadingBean read = readings != null && i < ROW_LOCATION ? readings[i] : null;
            // Only the location row uses location; rows with no reading show an empty time and
            // content.
            boolean located = names[i] == R.string.hub_location && location != null;
            rows.add(read != null ? new HealthBean(fitString(names[i]), read.getMeasureTime(), getString(units[i], read.getValue()))
                    : new HealthBean(fitString(names[i]), located ? location.getCreateTime() : "", located ? location.getAddress() : ""));
        }
        return rows;
    }

    private void open(int row) {
        // Every target screen gets the watch, user and community, plus the row's name as its
        // title.
        Intent intent = new Intent().putExtra(STRING_DEVID_EXTRA, deviceId).putExtra(EXTRA_USERID, userId)
                .putExtra(COMMUNITY_ID, communityId).putExtra(STRING_TITLE_EXTRA, adapter.getItem(row).getName());
        // Row r opens the chart with chart type r and type r + 1; for example, blood pressure at
        // row 3 gives 3 and 4 and also a history menu.
        if (row < ROW_LOCATION) {
            intent.setClass(this, HealthChartDetailActivity.class).putExtra(HealthChartDetailActivity.CHART_TYPE, row)
                    .putExtra(HealthChartDetailActivity.TYPE, row + 1);
            if (row == ROW_LOCATION - 1) {
                intent.putExtra(STRING_MENU_EXTRA, fitString(R.string.history));
            }
        } else if (row == ROW_LOCATION && location != null) {
            // The coordinates are passed on their own as well as inside the whole location.
            intent.setClass(this, LocationDetailActivity.class).putExtra("nidaye", location.getLat())
                    .putExtra("fu_ck_n", location.getLon()).putExtra("location", location);
        } else if (row == ROW_TRACK) {
            intent.setClass(this, ActivityHdgj.class);
        } else if (row == ROW_ALERT && wearer != null) {
            intent.setClass(this, WristAlertActivity.class).putExtra(WristAlertActivity.EXTRA_BRACELET_DATA, wearer);
        } else if (row == ROW_FAMILY && wearer != null && families != null) {
            intent.setClass(this, FamiMenber.class).putExtra(EXTRA_FAMILY_ID, wearer.getFamilyId()).putExtra(MENU_ICON_EXTRA, R.mipmap.health_icon_add);
            // The family name is found by the wearer's family id; with no match the extra is left
            // out, and with several matches the last one wins.
            for (WatchListBean.ObjectBean family : families) {
                if (family.getFamilyId().equals(wearer.getFamilyId())) {
                    intent.putExtra(EXTRA_FAMILY_NAME, family.getFamilyName());
                }
            }
        } else if (row == ROW_SOS && wearer != null) {
            // Only the family's creator gets the edit menu; others get a null menu extra.
            boolean manager = isManager(wearer.getFamilyId());
            intent.setClass(this, ActivityQqhm.class).putExtra(ActivityQqhm.MANAGER_EXTAR, manager)
                    .putExtra(STRING_MENU_EXTRA, manager ? fitString(R.string.edit) : null);
        } else if (row == ROW_WATCHES) {
            intent.setClass(this, DeviceMana.class);
        } else if (row == ROW_BIND) {
            // Scanning starts for a result under request code ROW_BIND and finishes in
            // onActivityResult, so the shared intent is not started.
            startActivityForResult(new Intent(this, QrcodeHouseActivity.class).putExtra("isHealth", true), ROW_BIND);
            return;
        } else if (row == ROW_FAMILIES) {
            intent.setClass(this, FamillyMana.class).putExtra(MENU_ICON_EXTRA, R.mipmap.health_icon_add);
        } else {
            // Taps on rows whose data hasn't arrived land here and open nothing.
            return;
        }
        startActivity(intent);
    }

    /** Whether the signed-in user created the family. */
    private boolean isManager(String familyId) {
        // False until the family list arrives, or when the family isn't in it.
        if (circles != null && circles.getObject() != null) {
            for (FamilyListBean.ObjectBean circle : circles.getObject()) {
                if (circle.getFamilyId().equals(familyId)) {
                    return userId.equals(circle.getCreateBy());
                }
            }
        }
        return false;
    }

    /** The scanned watch code is its IMEI: the SIM is asked next. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data moves on; a cancel ends the flow.
        if (requestCode == ROW_BIND && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, SimActivity.class).putExtra("extra_imei", data.getStringExtra(Intents.Scan.RESULT))
                    .putExtra(COMMUNITY_ID, communityId).putExtra(EXTRA_USERID, userId)
                    .putExtra(STRING_TITLE_EXTRA, fitString(R.string.hub_bind_watch)));
        }
    }

    @Override
    public void onClick(View v) {
        // The picker opens only once the device list has arrived.
        if (v.getId() == R.id.tv_member && families != null) {
            SelectDeviceDialog dialog = new SelectDeviceDialog(this);
            dialog.setData(families);
            dialog.setValueSelectedListener(new IDialogListener() {
                @Override
                public void onValues(String... vals) {
                    // vals[0] is the device id, and vals[1] is the number stored as
                    // health_call_number.
                    deviceId = vals[0];
                    SharedPreferencesTool.putString("health_deviceId", deviceId);
                    SharedPreferencesTool.putString("health_call_number", vals[1]);
                    // The old watch's figures are cleared and shown cleared before the new replies
                    // arrive, so no row mixes two watches.
                    location = null;
                    readings = null;
                    adapter.refresh(rows());
                    load();
                }

                @Override
                public void onClickCancel() {
                }
            });
            dialog.showDialog();
        }
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_detail;
    }

    @Override
    protected HealthDetailPresenter createPresenter() {
        return new HealthDetailPresenter();
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new HealthDetailPresenter.OnQueryDataListener() {
            @Override
            public void onQueryDeviceListList(WatchListBean bean) {
                // Each reply replaces the list rather than merging into it.
                families = bean.getObject();
                // with no watch chosen yet, the first bound one is shown
                if (TextUtils.isEmpty(deviceId) && families != null) {
                    for (WatchListBean.ObjectBean family : families) {
                        for (WatchListBean.ObjectBean.MembersBean member : family.getMembers()) {
                            // The empty check inside the loop keeps only the first watch found, so
                            // load() runs once.
                            if (TextUtils.isEmpty(deviceId) && member.getWristDevice() != null) {
                                deviceId = member.getWristDevice().getDeviceId();
                                SharedPreferencesTool.putString("health_deviceId", deviceId);
                                SharedPreferencesTool.putString("health_call_number", member.getWristDevice().getSim());
                                load();
                            }
                        }
                    }
                }
            }

            @Override
            public void onQueryFamilyList(FamilyListBean str) {
                circles = str;
            }

            @Override
            public void onGetHealthyInfo(BraceletDates.ObjectBean bean) {
                // A null reply clears both the location and the readings.
                location = bean == null ? null : bean.getLocation();
                readings = bean == null ? null : bean.getReadings();
                adapter.refresh(rows());
            }

            @Override
            public void onGetMenberHealth(com.smart.community.health.bean.netresult.HealthBean bean) {
                wearer = bean.getObject();
                // With no wearer, the name field asks the user to pick a watch.
                tvMember.setText(wearer == null ? fitString(R.string.health_select_device) : wearer.getMemberName());
            }
        };
    }
}
