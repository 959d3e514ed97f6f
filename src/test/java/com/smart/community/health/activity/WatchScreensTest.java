/*
 * Exercises the watch screens, each test as a new user named "watcher" plus a running count, on
 * the shared HealthServer. bindWatch() signs that user in, stores the token and id in preferences,
 * creates a "Home" family, binds a watch with an IMEI that ends in the count, and reads back the
 * family and device ids the tests use. start() opens a screen with the device, community and user
 * extras, row() lays a list out in full and returns a row view, swipeOpen() drags a row's menu
 * open, and fromHub() taps a row of the hub and builds the screen it starts. After driving a
 * screen, the tests query the server through NetCall to see what it stored, polling where the
 * screen saves in the background.
 */
package com.smart.community.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.smart.community.cloudtalk.R;
import com.google.zxing.client.android.Intents;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.activity.user.QrcodeHouseActivity;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.HealthStandIn;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.FamilyNumberBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.bean.netresult.WatchSettingInfo;
import com.smart.community.health.network.NetCall;
import com.smart.community.health.utils.SwipeMenuHelper;
import com.smart.community.stub.cloud.CloudServerStandIn;
import com.smart.community.stub.health.HealthServer;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The watch screens against the health stand-in, each test signed in as a user of its own with a bound watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest {
    /**
     * One server for the class; HealthStandIn gives every test class the same one.
     */
    private static HealthServer server;
    /**
     * Static, so it keeps counting across the tests of the class and each test gets its own user
     * and IMEI.
     */
    private static int users;
    private String user;
    private String deviceId;
    private String familyId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HealthStandIn.get();
    }


    @Before
    public void bindWatch() throws Exception {
        // Incremented before use, so the first test runs as "watcher1" with token "twatcher1".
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
        // The family must exist before it is listed, and its id is needed to bind.
        await(added);
        AtomicReference<FamilyListBean> families = new AtomicReference<>();
        net.getFamilyList("t" + user, user, "c1", "0", "10", new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean bean) {
                families.set(bean);
            }
        });
        familyId = await(families).getObject().get(0).getFamilyId();
        // For the first test the IMEI is "86123456789000" + 1 = "861234567890001"; the SIM number
        // 13800000000 is the one the details test expects to see.
        net.bind("t" + user, user, "c1", familyId, "86123456789000" + users, "13800000000",
                "Grandpa", "1", "70", "", "", "", "", "A", new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean bean) {
                bound.set(bean);
            }
        });
        await(bound);
        // An empty family id is passed; the first member of the first family is the wearer just
        // bound, whose device id is kept.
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
        // Blocks until the callback has stored a reply and returns it.
        CloudSession.waitFor(() -> ref.get() != null);
        return ref.get();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass points the intent at the screen; the extras the caller gave are kept and the
        // watch, community and user extras are added.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)
                .putExtra("device_id", deviceId).putExtra("community_id", "c1").putExtra("extra_userid", user)).setup().get();
    }

    @Test
    public void sosNumberIsRefusedEmptyThenAdded() throws Exception {
        // Only a name is filled in, so saving must be refused with the params_invaild toast and
        // nothing is sent.
        ActivityAddQqhm add = start(ActivityAddQqhm.class, new Intent());
        ((EditText) add.findViewById(R.id.tv_name)).setText("Son");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals(add.getString(R.string.params_invaild), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.tv_phone)).setText("13900000001");
        ((ToggleButton) add.findViewById(R.id.sb_sos)).setChecked(true);
        // With a phone number and the SOS toggle on, the save goes to the server; the wait ends on
        // the success toast.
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
        // The dial flag on the server follows the SOS toggle turned on before saving.
        assertTrue(item.isDialFlag());
    }

    @Test
    public void systolicLimitTurnedOnTheWheelReachesTheWatch() throws Exception {
        // The "140" extra is the limit the wheel starts from.
        DeviceMonitor monitor = start(DeviceMonitor.class, new Intent().putExtra("sbpH", "140"));
        monitor.findViewById(R.id.rl_heart_ssy).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        View month = wheel.findViewById(R.id.wheelMonth);
        // The tap point lies two steps of 16 scaled pixels below the wheel's middle; with a
        // scaledDensity of 1 and a height h it is h / 2 + 32. Tapping there moves the value one
        // step, from 140 to 141, as asserted.
        float below = month.getHeight() / 2f + 2 * 16 * monitor.getResources().getDisplayMetrics().scaledDensity;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, below, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, below, 0));
        wheel.findViewById(R.id.tv_ensure).performClick();
        assertEquals("141mmHg", ((TextView) monitor.findViewById(R.id.tv_heart_ssy)).getText().toString());

        String sbpH = null;
        // The screen saves in the background, so the settings are fetched up to 50 times until the
        // server reports "141".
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
    public void untouchedStepWheelReportsTheStepItShows() throws Exception {
        // Without an extra the step wheel starts at its default; confirming it untouched must show
        // "500".
        DeviceMonitor monitor = start(DeviceMonitor.class, new Intent());
        monitor.findViewById(R.id.rl_step).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        assertEquals("500", ((TextView) monitor.findViewById(R.id.tv_step_count)).getText().toString());
    }

    @Test
    public void hubShowsTheWearerAndTodaysLatestData() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        com.google.gson.JsonObject at = new com.google.gson.JsonObject();
        at.addProperty("address", "Park gate");
        at.addProperty("locationTime", today + " 09:15:00");
        server.report(deviceId, "location", at);
        // Each entry is a record type, its JSON fields and the hour of measurement. Of the two
        // pedometer readings, the one at 18:00 (5200 steps) is the later, and it is the one the
        // hub must show.
        String[][] readings = {{"pedometer", "\"step\":5200", "18"}, {"pedometer", "\"step\":3000", "08"}, {"sleep", "\"sleepTime\":420", "07"},
                {"heartrate", "\"heartrate\":72", "09"}, {"bloodPressure", "\"sbp\":150,\"dbp\":95", "10"}};
        for (String[] r : readings) {
            // Builds for example {"step":5200,"measureTime":"<today> 18:00:00"} and reports it for
            // the device.
            server.report(deviceId, r[0], new com.google.gson.JsonParser().parse("{" + r[1] + ",\"measureTime\":\"" + today + " " + r[2] + ":00:00\"}").getAsJsonObject());
        }
        HealthDetailActivity hub = start(HealthDetailActivity.class, new Intent());
        RecyclerView list = hub.findViewById(R.id.recycler);
        // The location row (position 4) is waited on because its data arrives in a reply of its
        // own; rows 0 to 3 hold steps, sleep, heart rate and blood pressure.
        CloudSession.waitFor(() -> "Park gate".equals(((TextView) row(list, 4).findViewById(R.id.tv_health_content)).getText().toString()));
        String[] shown = new String[4];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) row(list, i).findViewById(R.id.tv_health_content)).getText().toString();
        }
        assertEquals("[5200 steps, 420 min, 72 bpm, 150/95 mmHg]", java.util.Arrays.toString(shown));
        // The wearer comes with the watch list, a reply of its own.
        CloudSession.waitFor(() -> "Grandpa".equals(((TextView) hub.findViewById(R.id.tv_member)).getText().toString()));
        assertEquals("Grandpa", ((TextView) hub.findViewById(R.id.tv_member)).getText().toString());
        // Tapping the location row must open LocationDetailActivity.
        row(list, 4).performClick();
        assertEquals(LocationDetailActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wearersNameAndAgeBandAreSavedOnItsScreen() throws Exception {
        // Opened editable, with the current name and age band as extras.
        UpdateMenberInfoActivity edit = start(UpdateMenberInfoActivity.class, new Intent().putExtra("user_name", "Grandpa").putExtra("extra_age", "71~80")
                .putExtra("extra_editable", true));
        ((EditText) edit.findViewById(R.id.et_name)).setText("Grandma");
        ((EditText) edit.findViewById(R.id.et_age)).setText("81~90");
        edit.findViewById(R.id.tv_save).performClick();
        CloudSession.waitFor(() -> edit.getString(R.string.oprate_success).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<com.smart.community.health.bean.netresult.HealthBean> health = new AtomicReference<>();
        NetCall.getInstance().getHealthInfo("t" + user, deviceId, user, "c1", new NetCall.Callback<com.smart.community.health.bean.netresult.HealthBean>() {
            @Override
            public void onResponse(com.smart.community.health.bean.netresult.HealthBean bean) {
                health.set(bean);
            }
        });
        // The new name must come back in the watch's health info.
        assertEquals("Grandma", await(health).getObject().getHealth().getName());
        // the family list the screen is reopened from: the creator, then the wearer
        assertEquals("81~90", families().getObject().get(0).getMembers().get(1).getHealth().getAge());
    }

    @Test
    public void aMemberWhoDoesNotManageTheFamilyOnlySeesTheWearersProfile() throws Exception {
        AtomicReference<Object> invited = new AtomicReference<>(), joined = new AtomicReference<>();
        // The family owner sends the invitation; viewer then joins the family with its own token.
        NetCall.getInstance().addFamilyInvitation("t" + user, user, familyId, "c1", user, new NetCall.Callback<Object>() {
            @Override
            public void onResponse(Object bean) {
                invited.set(bean);
            }
        });
        await(invited);
        // Uses the same count as the owner, so each test's viewer is distinct.
        String viewer = "viewer" + users;
        server.signIn(viewer, "t" + viewer);
        NetCall.getInstance().userjoinfamily("t" + viewer, familyId, viewer, viewer, "0", "", "", "", "", "", "", "", new NetCall.Callback<Object>() {
            @Override
            public void onResponse(Object bean) {
                joined.set(bean);
            }
        });
        await(joined);
        // Switches the preferences to viewer, so the members screen loads as someone who does not
        // manage the family.
        SharedPreferencesTool.putString("health_token", "t" + viewer);
        SharedPreferencesTool.putString("health_userId", viewer);
        FamiMenber members = Robolectric.buildActivity(FamiMenber.class, new Intent().putExtra("extra_family_id", familyId)
                .putExtra("extra_family_name", "Home").putExtra("community_id", "c1").putExtra("extra_userid", viewer)).setup().get();
        RecyclerView list = members.findViewById(R.id.recycler);
        // Three rows are expected; row 1 opens the wearer's profile.
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        Intent profile = shadowOf(members).getNextStartedActivity();
        UpdateMenberInfoActivity shown = Robolectric.buildActivity(UpdateMenberInfoActivity.class, profile).setup().get();
        assertEquals("Grandpa", ((EditText) shown.findViewById(R.id.et_name)).getText().toString());
        // The profile shows the wearer's name, but the save button is hidden for viewer.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    public void hubPickerListsAWatchBoundAfterTheHubOpened() throws Exception {
        // Opened without a device id, so the hub picks from the user's watches.
        ActivityController<HealthDetailActivity> hub = Robolectric.buildActivity(HealthDetailActivity.class, new Intent()
                .putExtra("community_id", "c1").putExtra("extra_userid", user)).setup();
        CloudSession.waitFor(() -> picker(hub.get()) == 1);
        // A second watch is bound while the hub is already open.
        bind(familyId, "86999999999000" + users, "Grandma");
        // Taking the hub through stop and restart makes it load the watch list again, which must
        // now list both watches.
        hub.pause().stop().restart().resume();
        CloudSession.waitFor(() -> picker(hub.get()) == 2);
    }

    /** How many watches the hub's picker lists when its wearer is tapped. */
    private static int picker(HealthDetailActivity hub) {
        // Each call taps the wearer again and counts the rows of the latest dialog, or returns 0
        // when no dialog has been shown.
        hub.findViewById(R.id.tv_member).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? 0 : ((RecyclerView) dialog.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    private WatchListBean watchList() throws InterruptedException {
        AtomicReference<WatchListBean> watches = new AtomicReference<>();
        NetCall.getInstance().queryWatchList("t" + user, user, "c1", "", "0", "10", new NetCall.Callback<WatchListBean>() {
            @Override
            public void onResponse(WatchListBean bean) {
                watches.set(bean);
            }
        });
        return await(watches);
    }

    private WatchSettingInfo.ObjectBean setting() throws InterruptedException {
        // Fetches the current watch settings for the test's device.
        AtomicReference<WatchSettingInfo> setting = new AtomicReference<>();
        NetCall.getInstance().getWatchSettingInfo("t" + user, user, "c1", deviceId, new NetCall.Callback<WatchSettingInfo>() {
            @Override
            public void onResponse(WatchSettingInfo bean) {
                setting.set(bean);
            }
        });
        return await(setting).getObject();
    }

    /** The hub once it shows the wearer of the bound watch. */
    private HealthDetailActivity hub() throws InterruptedException {
        HealthDetailActivity hub = start(HealthDetailActivity.class, new Intent());
        // Waits until the hub shows "Grandpa", the wearer bound in setup.
        CloudSession.waitFor(() -> "Grandpa".equals(((TextView) hub.findViewById(R.id.tv_member)).getText().toString()));
        return hub;
    }

    /** Opens a row of the hub (the SOS row once the hub knows the user manages the family) and the screen it starts. */
    private <T extends Activity> ActivityController<T> fromHub(int row, Class<T> screen) throws InterruptedException {
        HealthDetailActivity hub = hub();
        AtomicReference<Intent> opened = new AtomicReference<>();
        // Each round taps the row and reads the next started intent.
        // getBooleanExtra(MANAGER_EXTAR, row != 8) treats a missing extra as false only for row 8,
        // so the SOS row is tapped again until its intent carries the manager flag; for other rows
        // any started intent without the extra is accepted.
        CloudSession.waitFor(() -> {
            row(hub.findViewById(R.id.recycler), row).performClick();
            opened.set(shadowOf(hub).getNextStartedActivity());
            return opened.get() != null && opened.get().getBooleanExtra(ActivityQqhm.MANAGER_EXTAR, row != 8);
        });
        return Robolectric.buildActivity(screen, opened.get()).setup();
    }

    /** My watches, once they are listed: the hub's "My watches" row. */
    private DeviceMana myWatches() throws InterruptedException {
        // Row 9 of the hub opens DeviceMana; the wait ends when the setup watch is listed.
        DeviceMana mine = fromHub(9, DeviceMana.class).get();
        SwipeMenuRecyclerView list = mine.findViewById(R.id.recycler);
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return mine;
    }

    @Test
    public void watchIsBoundFromTheHubThroughSimFamilyAndProfile() throws Exception {
        HealthDetailActivity hub = hub();
        // Row 10 starts the scanner for a result; the scanned IMEI is handed back as if it came
        // from the scan.
        row(hub.findViewById(R.id.recycler), 10).performClick();
        Intent scan = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(QrcodeHouseActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(hub).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "860000000000077"));
        // After the scan result the hub opens the SIM screen, whose confirm leads on to the family
        // list.
        SimActivity sim = Robolectric.buildActivity(SimActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ((EditText) sim.findViewById(R.id.et_phone)).setText("13800000077");
        sim.findViewById(R.id.tv_sure).performClick();

        FamillyListActivity families = Robolectric.buildActivity(FamillyListActivity.class, shadowOf(sim).getNextStartedActivity()).setup().get();
        RecyclerView list = families.findViewById(R.id.recyclerView);
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Picks the only family before confirming.
        row(list, 0).performClick();
        families.findViewById(R.id.tv_sure).performClick();

        BindWatchActivity bind = Robolectric.buildActivity(BindWatchActivity.class, shadowOf(families).getNextStartedActivity()).setup().get();
        bind.findViewById(R.id.rl_userinfo).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_dialog_input)).setText("Grandma");
        // The wearer's name comes from the input dialog opened by the profile row.
        name.findViewById(R.id.tv_dialog_ok).performClick();
        bind.findViewById(R.id.tv_sure).performClick();
        // Before a history is chosen, the bind is refused with the input_bing toast.
        assertEquals(bind.getString(R.string.input_bing), ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.rl_history).performClick();
        Intent history = shadowOf(bind).getNextStartedActivityForResult().intent;
        // The history screen's reply "none" is passed back by hand, as the screen would when it
        // closes.
        shadowOf(bind).receiveResult(history, Activity.RESULT_OK, new Intent().putExtra("his", "none"));
        bind.findViewById(R.id.tv_sure).performClick();
        // The second confirm binds the watch and closes the screen.
        CloudSession.waitFor(bind::isFinishing);

        String bound = null;
        // Looks through the first family's members for the scanned IMEI and takes the wearer's
        // name and SIM.
        for (WatchListBean.ObjectBean.MembersBean member : watchList().getObject().get(0).getMembers()) {
            if (member.getWristDevice() != null && "860000000000077".equals(member.getWristDevice().getImei())) {
                bound = member.getHealth().getName() + " " + member.getWristDevice().getSim();
            }
        }
        assertEquals("Grandma 13800000077", bound);
    }

    @Test
    public void myWatchesUnbindsAWatchOnTheSecondTapOfItsMenu() throws Exception {
        DeviceMana mine = myWatches();
        SwipeMenuRecyclerView list = mine.findViewById(R.id.recycler);
        // The swipe opens the row's delete menu; the first tap only changes its text to the
        // health_ensure_delete confirmation, and the second tap unbinds.
        swipeOpen(row(list, 0));
        View delete = (View) SwipeMenuHelper.getInstance().getTextView(0, list).getParent();
        delete.performClick();
        assertEquals(mine.getString(R.string.health_ensure_delete), SwipeMenuHelper.getInstance().getTextView(0, list).getText().toString());
        delete.performClick();
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(mine.getString(R.string.oprate_success), ShadowToast.getTextOfLatestToast());
        // Unbinding must leave no member of the family with a watch.
        for (WatchListBean.ObjectBean.MembersBean member : watchList().getObject().get(0).getMembers()) {
            assertEquals(null, member.getWristDevice());
        }
    }

    @Test
    public void unbindingTheFirstWatchKeepsEachFamilysHeaderOnItsFirstRow() throws Exception {
        // Home then has two watches, and a new family Cabin gets a third; Cabin is the second
        // family in the list.
        bind(familyId, "86888888888000" + users, "Grandma");
        AtomicReference<AddFamilyResult> added = new AtomicReference<>();
        NetCall.getInstance().addFamily("t" + user, user, "c1", "Cabin", new NetCall.Callback<AddFamilyResult>() {
            @Override
            public void onResponse(AddFamilyResult bean) {
                added.set(bean);
            }
        });
        await(added);
        bind(families().getObject().get(1).getFamilyId(), "86777777777000" + users, "Grandad");
        DeviceMana mine = fromHub(9, DeviceMana.class).get();
        SwipeMenuRecyclerView list = mine.findViewById(R.id.recycler);
        // Three rows: two under Home and one under Cabin.
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 3);
        swipeOpen(row(list, 0));
        View delete = (View) SwipeMenuHelper.getInstance().getTextView(0, list).getParent();
        delete.performClick();
        // Confirm and delete the first Home row.
        delete.performClick();
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
        String[] shown = new String[2];
        for (int i = 0; i < shown.length; i++) {
            View row = row(list, i);
            // A row's text is its name, plus " under " and its header title when the header is
            // visible. After the first row is deleted, Grandma must carry the Home header and
            // Grandad the Cabin header.
            shown[i] = ((TextView) row.findViewById(R.id.tv_name)).getText() + (row.findViewById(R.id.rl_title).getVisibility() == View.VISIBLE
                    ? " under " + ((TextView) row.findViewById(R.id.tv_title)).getText() : "");
        }
        assertEquals("[Grandma under Home, Grandad under Cabin]", java.util.Arrays.toString(shown));
    }

    private void bind(String family, String imei, String wearer) throws InterruptedException {
        AtomicReference<ResultCodeBean> bound = new AtomicReference<>();
        // Binds another watch to the given family with SIM 13800000001 and the given wearer's
        // name.
        NetCall.getInstance().bind("t" + user, user, "c1", family, imei, "13800000001",
                wearer, "0", "70", "", "", "", "", "A", new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean bean) {
                bound.set(bean);
            }
        });
        await(bound);
    }

    @Test
    public void watchDetailsSwitchFallDetectionAndReportingEditTheSimAndReboot() throws Exception {
        DeviceMana mine = myWatches();
        // the row's own view sits in the swipe layout's content frame, between its two menus
        ((ViewGroup) ((ViewGroup) row(mine.findViewById(R.id.recycler), 0)).getChildAt(1)).getChildAt(0).performClick();
        Intent opened = shadowOf(mine).getNextStartedActivity();
        // Opened from My watches by the family's manager, so the detail screen gets the manager
        // flag.
        assertTrue(opened.getBooleanExtra(DeviceDetail.EXTRA_ISMANAGER, false));
        DeviceDetail detail = Robolectric.buildActivity(DeviceDetail.class, opened).setup().get();
        TextView sim = detail.findViewById(R.id.tv_sim);
        // Waits for the SIM bound in setup, which shows the settings have loaded.
        CloudSession.waitFor(() -> "13800000000".equals(sim.getText().toString()));

        detail.findViewById(R.id.sb_ztyc).performClick();
        // With report_on false, tapping the reporting switch asks for consent first, and the
        // dialog's OK gives it.
        SharedPreferencesTool.putBoolean("report_on", false);
        detail.findViewById(R.id.sb_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        detail.findViewById(R.id.rl_sim).performClick();
        // The SIM editor is started for a result, and its result code and intent are handed back
        // to the detail screen by hand.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        SimActivity simEdit = Robolectric.buildActivity(SimActivity.class, edit).setup().get();
        ((EditText) simEdit.findViewById(R.id.et_phone)).setText("13900000099");
        simEdit.findViewById(R.id.tv_sure).performClick();
        shadowOf(detail).receiveResult(edit, shadowOf(simEdit).getResultCode(), shadowOf(simEdit).getResultIntent());
        WatchSettingInfo.ObjectBean setting = setting();
        // The save runs in the background, so the settings are fetched up to 50 times until the
        // new SIM appears; fall detection and reporting must be on as well.
        for (int i = 0; i < 50 && !"13900000099".equals(setting.getSim()); i++) {
            setting = setting();
        }
        assertEquals("13900000099", setting.getSim());
        assertTrue(setting.isFallEnable());
        assertTrue(setting.isCommunityHealthReport());

        // The reboot asks for confirmation and ends with the success toast.
        detail.findViewById(R.id.tv_restart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        CloudSession.waitFor(() -> detail.getString(R.string.oprate_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportingConsentIsAskedWhenTheWatchSettingsFailToLoad() throws Exception {
        // The server refuses "old", so loading the settings fails; the wait ends once the loading
        // dialog is dismissed.
        SharedPreferencesTool.putString("health_token", "old");
        DeviceDetail detail = start(DeviceDetail.class, new Intent().putExtra(DeviceDetail.EXTRA_ISMANAGER, true));
        CloudSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        SharedPreferencesTool.putBoolean("report_on", false);
        detail.findViewById(R.id.sb_report).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        // Even with the settings not loaded, turning reporting on must show the consent dialog
        // with its OK button.
        assertTrue(policy.isShowing() && policy.findViewById(R.id.tv_dialog_ok) != null);
    }

    @Test
    public void sosNumbersAreReorderedAndDeletedOnTheirList() throws Exception {
        for (String name : new String[] {"Ann", "Bob"}) {
            AtomicReference<ResultCodeBean> added = new AtomicReference<>();
            // Both names have 3 letters, so both numbers are "1390000000" + 3 = "13900000003".
            // Each add waits for its reply, so Ann is stored before Bob.
            NetCall.getInstance().updateFamilyNumberList("t" + user, user, "c1", deviceId, "", name, "1390000000" + name.length(),
                    "false", "", "false", new NetCall.Callback<ResultCodeBean>() {
                @Override
                public void onResponse(ResultCodeBean bean) {
                    added.set(bean);
                }
            });
            await(added);
        }
        // Row 8 is accepted only once the hub knows the user manages the family, so the SOS screen
        // is opened as manager.
        ActivityQqhm sos = fromHub(8, ActivityQqhm.class).get();
        RecyclerView list = sos.findViewById(R.id.recycler);
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
        swipeOpen(row(list, 0));
        // Outside edit mode a swipe must not open the delete menu.
        assertFalse("the delete menu waits for edit mode", ((SwipeMenuLayout) row(list, 0)).isMenuOpen());
        // The title button enters edit mode; pressing it again leaves edit mode and saves the
        // order.
        sos.findViewById(R.id.tv_title_more).performClick();
        View first = row(list, 0), second = row(list, 1);
        View handle = first.findViewById(R.id.iv_next);
        // The drag starts at the middle of the first row's handle.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves down by the row pitch plus 2 px. With rows 100 px tall from 0 and 100, y = 50 and
        // below = 50 + 100 + 2 = 152, just past the second row's middle.
        float below = y + second.getBottom() - first.getBottom() + 2;
        // Two moves at 10 and 20 ms, then the release at 30 ms.
        for (int t = 10; t <= 30; t += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, t, t < 30 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, below, 0));
        }
        sos.findViewById(R.id.tv_title_more).performClick();
        FamilyNumberBean saved = null;
        // The saved order is fetched up to 50 times until Bob comes first.
        for (int i = 0; i < 50 && (saved == null || !"Bob".equals(saved.getItems().get(0).getName())); i++) {
            AtomicReference<FamilyNumberBean> numbers = new AtomicReference<>();
            NetCall.getInstance().getFamilyNumberList("t" + user, user, "c1", deviceId, new NetCall.Callback<FamilyNumberBean>() {
                @Override
                public void onResponse(FamilyNumberBean bean) {
                    numbers.set(bean);
                }
            });
            saved = await(numbers);
        }
        assertEquals("Bob", saved.getItems().get(0).getName());
        // After the move Bob is stored first with seqid 1.
        assertEquals(1, saved.getItems().get(0).getSeqid());

        sos.findViewById(R.id.tv_title_more).performClick();
        // Edit mode is entered again, since the delete menu opens only there; two taps confirm and
        // delete.
        swipeOpen(row(list, 0));
        View delete = (View) SwipeMenuHelper.getInstance().getTextView(0, (SwipeMenuRecyclerView) list).getParent();
        delete.performClick();
        delete.performClick();
        CloudSession.waitFor(() -> sos.getString(R.string.oprate_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingEditModeOnAnEmptySosListDismissesTheLoading() throws Exception {
        ActivityQqhm sos = fromHub(8, ActivityQqhm.class).get();
        CloudSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        sos.findViewById(R.id.tv_title_more).performClick();
        // On an empty list, entering then leaving edit mode must leave no loading dialog showing.
        sos.findViewById(R.id.tv_title_more).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private FamilyListBean families() throws InterruptedException {
        AtomicReference<FamilyListBean> families = new AtomicReference<>();
        NetCall.getInstance().getFamilyList("t" + user, user, "c1", "0", "10", new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean bean) {
                families.set(bean);
            }
        });
        return await(families);
    }

    @Test
    public void familyCircleLosesAMemberAndIsDissolvedOnItsCard() throws Exception {
        AtomicReference<AddFamilyResult> cabin = new AtomicReference<>();
        NetCall.getInstance().addFamily("t" + user, user, "c1", "Cabin", new NetCall.Callback<AddFamilyResult>() {
            @Override
            public void onResponse(AddFamilyResult bean) {
                cabin.set(bean);
            }
        });
        await(cabin);
        AtomicReference<ResultCodeBean> added = new AtomicReference<>();
        // Adds a member named "Plain" with a phone number to Cabin, the second family.
        NetCall.getInstance().addFamilyMenber("t" + user, families().getObject().get(1).getFamilyId(), "Plain", "0", "", "", "", "13700000000", "", "", "", "",
                new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean bean) {
                added.set(bean);
            }
        });
        await(added);
        // Row 11 opens the family circles screen; it lists Home and Cabin.
        FamillyMana circles = fromHub(11, FamillyMana.class).get();
        RecyclerView list = circles.findViewById(R.id.recycler);
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View card = row(list, 1);
        assertEquals("Cabin", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView members = card.findViewById(R.id.recyclerView);
        // Looks only at the member rows laid out on Cabin's card, and taps remove on Plain's.
        for (int i = 0; i < members.getChildCount(); i++) {
            if ("Plain".equals(((TextView) members.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                members.getChildAt(i).findViewById(R.id.tv_remove).performClick();
            }
        }
        CloudSession.waitFor(() -> circles.getString(R.string.remove_success).equals(ShadowToast.getTextOfLatestToast()));
        // Cabin keeps one member after the removal.
        assertEquals(1, families().getObject().get(1).getMembers().size());

        // A stored device id is set, and deleting Home must clear it; the "-" default tells a
        // cleared value from a missing one.
        SharedPreferencesTool.putString("health_deviceId", deviceId);
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        CloudSession.waitFor(() -> "".equals(SharedPreferencesTool.getString("health_deviceId", "-")));
        assertEquals("Cabin", families().getObject().get(0).getFamilyName());
        // Only Cabin is left.
        assertEquals(1, families().getObject().size());
    }

    @Test
    public void familyCircleIsRenamedFromItsCard() throws Exception {
        ActivityController<FamillyMana> controller = fromHub(11, FamillyMana.class);
        FamillyMana circles = controller.get();
        RecyclerView list = circles.findViewById(R.id.recycler);
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        // The rename screen is started for a result and gets the current name "Home".
        Intent rename = shadowOf(circles).getNextStartedActivityForResult().intent;
        ModifyFamilyName modify = Robolectric.buildActivity(ModifyFamilyName.class, rename).setup().get();
        EditText name = modify.findViewById(R.id.edit_family);
        assertEquals("Home", name.getText().toString());
        name.setText("Cottage");
        modify.findViewById(R.id.tv_save).performClick();
        CloudSession.waitFor(modify::isFinishing);
        // Pausing and resuming the circles screen makes it load the families again, so the new
        // name shows.
        controller.pause().resume();
        CloudSession.waitFor(() -> "Cottage".equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("Cottage", families().getObject().get(0).getFamilyName());
    }

    /** Swipes a row to the left and lets its menu finish opening. */
    private static void swipeOpen(View row) {
        // Presses at x 400, moves left in steps of 40 from 360 to 80 (8 moves at 40 ms intervals),
        // and releases at 80 after 400 ms.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 20, 0));
        for (int x = 360; x >= 80; x -= 40) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 400 - x, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 80, 20, 0));
        // Runs the menu's opening animation for a second, then computeScroll applies the
        // scroller's end position.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        row.computeScroll();
    }

    /** The row at a position, after laying the whole list out. */
    private static View row(RecyclerView list, int position) {
        // Laid out at 480 by 4000 px so that every row of these short lists gets a view holder; a
        // position with no laid-out row has none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bloodTypeIsTheChosenGroupAndRh() {
        BloodTypeActivity blood = start(BloodTypeActivity.class, new Intent());
        RecyclerView list = blood.findViewById(R.id.recycler);
        // Row 4 picks the AB group and row 9 the Rh value; the result extra is the two strings
        // joined.
        row(list, 4).performClick();
        row(list, 9).performClick();
        blood.findViewById(R.id.tv_ensure).performClick();
        assertEquals(blood.getString(R.string.bloodtype_ab) + blood.getString(R.string.bloodtype_rh_1),
                shadowOf(blood).getResultIntent().getStringExtra(BloodTypeActivity.EXTRA_BLOOD_TYPE));
    }

    @Test
    public void watchIsBoundToTheHouseChosenFromTheCloudList() throws Exception {
        // This test also needs a cloud session, which is stopped in finally even if an assertion
        // fails.
        CloudServerStandIn cloud = CloudSession.start();
        try {
            String me = CloudServerManage.getInstance().getLoginInfoBean().getUserId();
            // Registers a house user for the signed-in app user with house h102, so the house list
            // has one entry.
            CloudSession.admin("houseUsers", "{\"houseUserId\":\"hu9\",\"houseId\":\"h102\",\"appUserId\":\"" + me
                    + "\",\"userName\":\"Li\",\"userTypeId\":\"2\",\"state\":\"2\"}");
            AuthorizationActivity auth = start(AuthorizationActivity.class, new Intent().putExtra("imei", "imei"));
            auth.findViewById(R.id.rl_bind_house).performClick();
            Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
            BindHouseActivity houses = Robolectric.buildActivity(BindHouseActivity.class, pick).setup().get();
            RecyclerView list = houses.findViewById(R.id.recyclerView);
            CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
            row(list, 0).performClick();
            houses.findViewById(R.id.tv_save).performClick();
            assertTrue(houses.isFinishing());
            // The picked house is handed back to the authorization screen, which binds the watch
            // and shows bing_success.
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
            // The watch's settings on the health server must now carry house h102.
            assertEquals("h102", setting.get().getObject().getHouseId());
        } finally {
            cloud.stop();
        }
    }
}
