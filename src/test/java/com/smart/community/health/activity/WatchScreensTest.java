package com.smart.community.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.HealthStandIn;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.FamilyNumberBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.bean.netresult.WatchSettingInfo;
import com.smart.community.health.network.NetCall;
import com.smart.community.stub.cloud.CloudServerStandIn;
import com.smart.community.stub.health.HealthServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The watch screens against the health stand-in, each test signed in as a user of its own with a bound watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest {
    private static HealthServer server;
    private static int users;
    private String user;
    private String deviceId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HealthStandIn.get();
    }


    @Before
    public void bindWatch() throws Exception {
        user = "watcher" + (++users);
        server.signIn(user, "t" + user);
        SharedPreferencesTool.putString("health_token", "t" + user);
        SharedPreferencesTool.putString("health_userId", user);
        NetCall net = NetCall.getInstance();
        AtomicReference<AddFamilyResult> added = new AtomicReference<>();
        net.addFamily("t" + user, user, "c1", "Home", new NetCall.Callback<AddFamilyResult>() {
            @Override
            public void onResponse(AddFamilyResult bean) {
                added.set(bean);
            }
        });
        AtomicReference<WatchListBean> watches = new AtomicReference<>();
        AtomicReference<ResultCodeBean> bound = new AtomicReference<>();
        await(added);
        AtomicReference<FamilyListBean> families = new AtomicReference<>();
        net.getFamilyList("t" + user, user, "c1", "0", "10", new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean bean) {
                families.set(bean);
            }
        });
        await(families);
        net.bind("t" + user, user, "c1", families.get().getObject().get(0).getFamilyId(), "86123456789000" + users, "13800000000",
                "Grandpa", "1", "70", "", "", "", "", "A", new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean bean) {
                bound.set(bean);
            }
        });
        await(bound);
        net.queryWatchList("t" + user, user, "c1", "", "0", "10", new NetCall.Callback<WatchListBean>() {
            @Override
            public void onResponse(WatchListBean bean) {
                watches.set(bean);
            }
        });
        await(watches);
        deviceId = watches.get().getObject().get(0).getMembers().get(0).getWristDevice().getDeviceId();
    }

    /** Waits for a reply (the callback's type is taken from its anonymous subclass). */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        CloudSession.waitFor(() -> ref.get() != null);
        return ref.get();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)
                .putExtra("device_id", deviceId).putExtra("community_id", "c1").putExtra("extra_userid", user)).setup().get();
    }

    @Test
    public void sosNumberIsRefusedEmptyThenAdded() throws Exception {
        ActivityAddQqhm add = start(ActivityAddQqhm.class, new Intent());
        ((EditText) add.findViewById(R.id.tv_name)).setText("Son");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals(add.getString(R.string.params_invaild), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.tv_phone)).setText("13900000001");
        ((ToggleButton) add.findViewById(R.id.sb_sos)).setChecked(true);
        add.findViewById(R.id.tv_save).performClick();
        CloudSession.waitFor(() -> add.getString(R.string.oprate_success).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<FamilyNumberBean> numbers = new AtomicReference<>();
        NetCall.getInstance().getFamilyNumberList("t" + user, user, "c1", deviceId, new NetCall.Callback<FamilyNumberBean>() {
            @Override
            public void onResponse(FamilyNumberBean bean) {
                numbers.set(bean);
            }
        });
        await(numbers);
        FamilyNumberBean.ItemsBean item = numbers.get().getItems().get(0);
        assertEquals("Son", item.getName());
        assertEquals("13900000001", item.getPhoneNumber());
        assertTrue(item.isDialFlag());
    }

    @Test
    public void systolicLimitTurnedOnTheWheelReachesTheWatch() throws Exception {
        DeviceMonitor monitor = start(DeviceMonitor.class, new Intent().putExtra("sbpH", "140"));
        monitor.findViewById(R.id.rl_heart_ssy).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        View month = wheel.findViewById(R.id.wheelMonth);
        float below = month.getHeight() / 2f + 2 * 16 * monitor.getResources().getDisplayMetrics().scaledDensity;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, below, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, below, 0));
        wheel.findViewById(R.id.tv_ensure).performClick();
        assertEquals("141mmHg", ((TextView) monitor.findViewById(R.id.tv_heart_ssy)).getText().toString());

        String sbpH = null;
        for (int i = 0; i < 50 && !"141".equals(sbpH); i++) {
            AtomicReference<WatchSettingInfo> setting = new AtomicReference<>();
            NetCall.getInstance().getWatchSettingInfo("t" + user, user, "c1", deviceId, new NetCall.Callback<WatchSettingInfo>() {
                @Override
                public void onResponse(WatchSettingInfo bean) {
                    setting.set(bean);
                }
            });
            sbpH = await(setting).getObject().getSbpH();
        }
        assertEquals("141", sbpH);
    }

    @Test
    public void hubShowsTheWearerAndTodaysLocation() throws Exception {
        com.google.gson.JsonObject at = new com.google.gson.JsonObject();
        at.addProperty("address", "Park gate");
        at.addProperty("locationTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 09:15:00");
        server.report(deviceId, "location", at);
        HealthDetailActivity hub = start(HealthDetailActivity.class, new Intent());
        RecyclerView list = hub.findViewById(R.id.recycler);
        CloudSession.waitFor(() -> "Park gate".equals(((TextView) row(list, 4).findViewById(R.id.tv_health_content)).getText().toString()));
        assertEquals("Grandpa", ((TextView) hub.findViewById(R.id.tv_member)).getText().toString());
        row(list, 4).performClick();
        assertEquals(LocationDetailActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wearersProfileIsRenamedOnItsScreen() throws Exception {
        UpdateMenberInfoActivity edit = start(UpdateMenberInfoActivity.class, new Intent().putExtra("user_name", "Grandpa"));
        ((EditText) edit.findViewById(R.id.et_name)).setText("Grandma");
        edit.findViewById(R.id.tv_save).performClick();
        CloudSession.waitFor(() -> edit.getString(R.string.oprate_success).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<com.smart.community.health.bean.netresult.HealthBean> health = new AtomicReference<>();
        NetCall.getInstance().getHealthInfo("t" + user, deviceId, user, "c1", new NetCall.Callback<com.smart.community.health.bean.netresult.HealthBean>() {
            @Override
            public void onResponse(com.smart.community.health.bean.netresult.HealthBean bean) {
                health.set(bean);
            }
        });
        assertEquals("Grandma", await(health).getObject().getHealth().getName());
    }

    /** The row at a position, after laying the whole list out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bloodTypeIsTheChosenGroupAndRh() {
        BloodTypeActivity blood = start(BloodTypeActivity.class, new Intent());
        RecyclerView list = blood.findViewById(R.id.recycler);
        row(list, 4).performClick();
        row(list, 9).performClick();
        blood.findViewById(R.id.tv_ensure).performClick();
        assertEquals(blood.getString(R.string.bloodtype_ab) + blood.getString(R.string.bloodtype_rh_1),
                shadowOf(blood).getResultIntent().getStringExtra(BloodTypeActivity.EXTRA_BLOOD_TYPE));
    }

    @Test
    public void watchIsBoundToTheHouseChosenFromTheCloudList() throws Exception {
        CloudServerStandIn cloud = CloudSession.start();
        try {
            String me = CloudServerManage.getInstance().getLoginInfoBean().getUserId();
            CloudSession.admin("houseUsers", "{\"houseUserId\":\"hu9\",\"houseId\":\"h102\",\"appUserId\":\"" + me
                    + "\",\"userName\":\"Li\",\"userTypeId\":\"2\",\"state\":\"2\"}");
            AuthorizationActivity auth = start(AuthorizationActivity.class, new Intent().putExtra("imei", "imei"));
            auth.findViewById(R.id.rl_bind_house).performClick();
            Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
            BindHouseActivity houses = Robolectric.buildActivity(BindHouseActivity.class, pick).setup().get();
            RecyclerView list = houses.findViewById(R.id.recyclerView);
            CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
            houses.findViewById(R.id.tv_save).performClick();
            assertTrue(houses.isFinishing());
            shadowOf(auth).receiveResult(pick, shadowOf(houses).getResultCode(), shadowOf(houses).getResultIntent());
            CloudSession.waitFor(() -> auth.getString(R.string.bing_success).equals(ShadowToast.getTextOfLatestToast()));

            AtomicReference<WatchSettingInfo> setting = new AtomicReference<>();
            NetCall.getInstance().getWatchSettingInfo("t" + user, user, "c1", deviceId, new NetCall.Callback<WatchSettingInfo>() {
            @Override
            public void onResponse(WatchSettingInfo bean) {
                setting.set(bean);
            }
        });
            await(setting);
            assertEquals("h102", setting.get().getObject().getHouseId());
        } finally {
            cloud.stop();
        }
    }
}
