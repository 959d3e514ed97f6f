/*
 * Covers the alarm inbox and detail, a day's track, the chart page, blood-pressure history and
 * voice reminders for one bound watch on the shared HealthServer. User u1 with token t1 is signed
 * in once per class, and the first @Before creates the "Home" family, binds a watch and keeps its
 * device id in a static field for the later tests. Each test reports data through server.report,
 * opens a screen with watch() extras, and polls with until(), which idles the main looper so
 * request callbacks can run. row() waits for a list's first row, and record() builds the JSON the
 * server stores.
 */
package com.smart.community.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.WristAlertBean;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.HealthStandIn;
import com.smart.community.health.network.NetCall;
import com.smart.community.health.presenter.WristAlertPresenter;
import com.smart.community.health.utils.DateUtils;
import com.smart.community.health.web.WebInterface;
import com.smart.community.health.widget.X5WebView;
import com.smart.community.stub.health.HealthServer;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Alarms, a day's track, charts and blood-pressure history of a bound watch, against the health stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {

    private static HealthServer server;
    /**
     * Static, so the watch is bound once and every later test reuses it.
     */
    private static String deviceId;
    /**
     * Computed once at class load, so all test data and assertions use the same day.
     */
    private static final String TODAY = DateUtils.getInstance().formateDate("yyyy-MM-dd", System.currentTimeMillis());
    /**
     * Location JSON with coordinates and an address, stored as a string in alarm records.
     */
    private static final String PLACE = "{\"lat\":31.23,\"lon\":121.47,\"address\":\"1 Garden Road\"}";

    @BeforeClass
    public static void startServer() throws Exception {
        server = HealthStandIn.get();
        // Points the chart page at the server before any chart screen opens; the chart test checks
        // this exact URL.
        System.setProperty("health.chart.url", server.baseUrl() + "chart/chart.html");
        server.signIn("u1", "t1");
    }


    @Before
    public void signInAndBindAWatch() throws Exception {
        // Written before the early return so every test, not only the first, has the user and
        // token in preferences.
        SharedPreferencesTool.putString("health_userId", "u1");
        SharedPreferencesTool.putString("health_token", "t1");
        if (deviceId != null) {
            return;
        }
        final AtomicReference<String> fid = new AtomicReference<>();
        // The family list is requested inside the add callback, so the listing already includes
        // the new family.
        NetCall.getInstance().addFamily("t1", "u1", "c1", "Home", new NetCall.Callback<AddFamilyResult>() {
            @Override
            public void onResponse(AddFamilyResult bean) {
                NetCall.getInstance().getFamilyList("t1", "u1", "c1", "0", "10", new NetCall.Callback<FamilyListBean>() {
                    @Override
                    public void onResponse(FamilyListBean bean) {
                        fid.set(bean.getObject().get(0).getFamilyId());
                    }
                });
            }
        });
        final AtomicReference<ResultCodeBean> bound = new AtomicReference<>();
        // await(fid) blocks until the family id arrives, since bind needs it as an argument.
        NetCall.getInstance().bind("t1", "u1", "c1", await(fid), "861234567890123", "13800000000", "Grandpa", "1", "70",
                "", "", "", "", "A", new NetCall.Callback<ResultCodeBean>() {
                    @Override
                    public void onResponse(ResultCodeBean bean) {
                        bound.set(bean);
                    }
                });
        await(bound);
        final AtomicReference<String> device = new AtomicReference<>();
        // An empty family id is passed to list the watches; the first member of the first family
        // is the wearer just bound.
        NetCall.getInstance().queryWatchList("t1", "u1", "c1", "", "0", "10", new NetCall.Callback<WatchListBean>() {
            @Override
            public void onResponse(WatchListBean bean) {
                device.set(bean.getObject().get(0).getMembers().get(0).getWristDevice().getDeviceId());
            }
        });
        deviceId = await(device);
    }

    private static <T> T await(final AtomicReference<T> ref) throws Exception {
        return until(new Callable<T>() {
            @Override
            public T call() {
                return ref.get();
            }
        });
    }

    /** Runs the main looper until check gives something other than null or false. */
    private static <T> T until(Callable<T> check) throws Exception {
        T value = null;
        // Stops when check returns something other than null or Boolean.FALSE, or after 300 rounds
        // of 10 ms sleep plus a main-looper idle (about 3 s). The last value is returned even if
        // it is still null or false.
        for (int i = 0; i < 300 && (value == null || Boolean.FALSE.equals(value)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            value = check.call();
        }
        return value;
    }

    private static Intent watch(Class<?> screen) {
        // These are the extras the watch screens read: device, user and community.
        return new Intent().putExtra("device_id", deviceId).putExtra("extra_userid", "u1").putExtra("community_id", "c1");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null until the row is laid out, so until() keeps
     * idling until the first row exists.
     */
    private static RecyclerView.ViewHolder row(final RecyclerView list) throws Exception {
        return until(new Callable<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder call() {
                return list.findViewHolderForAdapterPosition(0);
            }
        });
    }

    /**
     * Reads the arguments as key, value pairs, so an odd count throws when i + 1 runs past the
     * end. record("a", "1", "b", "2") gives {"a":"1","b":"2"}; every value is stored as a string.
     */
    private static JsonObject record(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    @Test
    public void sosAlarmIsListedAndOpensAtItsPlaceAlsoFromAPush() throws Exception {
        // Notice type "3" with PLACE as its location; the inbox row must then show the SOS icon
        // and the address.
        server.report(deviceId, "notice", record("noticeType", "3", "noticeText", "SOS from Grandpa",
                "createTime", TODAY + " 20:00:00", "location", PLACE));
        AlarmActivity inbox = Robolectric.buildActivity(AlarmActivity.class, watch(AlarmActivity.class)).setup().get();
        RecyclerView rv = inbox.findViewById(R.id.recyclerView);
        View item = row(rv).itemView;
        // text() uses the activity's findViewById, which returns the first view with that id in
        // the hierarchy, here the first row's address.
        assertEquals("1 Garden Road", text(inbox, R.id.tv_address));
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_sos).getVisibility());

        item.findViewById(R.id.ll_content).performClick();
        // Clicking the row content starts the detail screen; its intent is taken from the inbox's
        // shadow and used to build it.
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, opened).setup().get();
        assertEquals("1 Garden Road", text(detail, R.id.tv_address));
        assertEquals("SOS from Grandpa", text(detail, R.id.tv_content));
        assertEquals(TODAY + " 20:00:00", text(detail, R.id.tv_time));

        final AtomicReference<String> id = new AtomicReference<>();
        // The callback overrides both onResponse forms; only the raw-string one is used, to read
        // wristNoticeId of the first item on page 1.
        NetCall.getInstance().getAlarmList(1, 10, "t1", "u1", deviceId, "c1", new NetCall.Callback<Object>() {
            @Override
            public void onResponse(String raw) {
                id.set(new JsonParser().parse(raw).getAsJsonObject().getAsJsonArray("items").get(0)
                        .getAsJsonObject().get("wristNoticeId").getAsString());
            }

            @Override
            public void onResponse(Object bean) {
            }
        });
        // Opened with only a notice id, as from a push, so the screen must fetch the alarm itself
        // before it can show the address.
        final AlarmDetailActivity pushed = Robolectric.buildActivity(AlarmDetailActivity.class,
                new Intent().putExtra(AlarmDetailActivity.EXTRA_NOTICE_ID, await(id))).setup().get();
        // An empty address maps to null, so until() keeps polling until the fetched alarm has been
        // shown.
        assertEquals("1 Garden Road", until(new Callable<String>() {
            @Override
            public String call() {
                String s = text(pushed, R.id.tv_address);
                return s.isEmpty() ? null : s;
            }
        }));
    }

    @Test
    public void watchLocationOpensWithItsAddressAndTime() {
        // Gson builds the location bean from JSON holding only an address and a createTime; the
        // coordinates go in as separate double extras.
        Intent intent = new Intent().putExtra("nidaye", 31.2).putExtra("fu_ck_n", 121.4).putExtra("location",
                new com.google.gson.Gson().fromJson("{\"address\":\"Park gate\",\"createTime\":\"" + TODAY + " 09:15:00\"}",
                        com.smart.community.health.bean.netresult.BraceletDates.ObjectBean.LocationBean.class));
        LocationDetailActivity screen = Robolectric.buildActivity(LocationDetailActivity.class, intent).setup().get();
        assertEquals("Park gate", text(screen, R.id.tv_address));
        assertEquals(TODAY + " 09:15:00", text(screen, R.id.tv_time));
    }

    @Test
    public void daysTrackIsListed() throws Exception {
        // A location report for today must appear as the first row of the track screen.
        server.report(deviceId, "location", record("lat", "31.2", "lon", "121.4", "address", "Park gate",
                "locationTime", TODAY + " 09:15:00"));
        ActivityHdgj track = Robolectric.buildActivity(ActivityHdgj.class, watch(ActivityHdgj.class)).setup().get();
        View item = row((RecyclerView) track.findViewById(R.id.recyler)).itemView;
        assertEquals("Park gate", ((TextView) item.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void chartPageGetsTheDaysDataAndHistoryListsIt() throws Exception {
        // record() stores every value as a string, so sbp and dbp are added afterwards as numbers;
        // the script check looks for "sbp":150 without quotes.
        JsonObject bp = record("measureTime", TODAY + " 08:30:00", "isAbnormal", "1");
        bp.addProperty("sbp", 150);
        bp.addProperty("dbp", 95);
        server.report(deviceId, "bloodPressure", bp);
        HealthChartDetailActivity chart = Robolectric.buildActivity(HealthChartDetailActivity.class,
                watch(HealthChartDetailActivity.class).putExtra("chart_type", 3).putExtra("pageType", 4)).setup().get();
        // The webView container holds the X5WebView as its first child; its getView() is the
        // platform WebView, whose shadow records loads, scripts and interfaces.
        X5WebView web = (X5WebView) ((android.view.ViewGroup) chart.findViewById(R.id.webView)).getChildAt(0);
        final ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        assertEquals(server.baseUrl() + "chart/chart.html", page.getLastLoadedUrl());
        ((WebInterface) page.getJavascriptInterface("obj")).initPageComplete();
        String script = until(new Callable<String>() {
            @Override
            public String call() {
                return page.getLastEvaluatedJavascript();
            }
        });
        // The script must start with sendAgrs and chart type '3' and carry the reported reading.
        assertTrue(script, script.startsWith("javascript:sendAgrs('3','0','") && script.contains("\"sbp\":150"));

        HealthHistory history = Robolectric.buildActivity(HealthHistory.class, watch(HealthHistory.class)).setup().get();
        View item = row((RecyclerView) history.findViewById(R.id.recycler)).itemView;
        // The history row shows the reading as "sbp/dbp" followed by two spaces and "mmHg".
        assertEquals("150/95  mmHg", ((TextView) item.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void voiceReminderWithTimeDaysAndRecordingIsAddedListedAndDeleted() throws Exception {
        WristAlertPresenter presenter = new WristAlertPresenter();
        // The presenter needs an attached view; the built reminder screen serves as that view.
        presenter.attachView(Robolectric.buildActivity(WristAlertActionActivity.class).setup().get());
        final AtomicReference<Boolean> added = new AtomicReference<>();
        presenter.setAddWristAlertCallback(new WristAlertPresenter.addWristAlertListener() {
            public void addWristAlertSuccess() {
                added.set(true);
            }

            public void addWristAlertFail() {
                added.set(false);
            }
        });
        WristAlertBean alert = new WristAlertBean();
        alert.setName("Pills");
        // The week string "0100010" is sent as given and must come back unchanged as the saved
        // reminder's week.
        alert.setTime(0, "0100010", new java.util.Date());
        alert.setDeviceId(deviceId);
        alert.setUserId("u1");
        alert.setToken("t1");
        // A temporary file holding a few bytes is sent as the reminder's recording.
        java.io.File amr = java.io.File.createTempFile("voice", ".amr");
        java.nio.file.Files.write(amr.toPath(), new byte[]{35, 33, 65, 77, 82});
        alert.setAmrFile(amr);
        presenter.addWristAlert(alert);
        assertTrue(await(added));

        // The list screen also needs the bracelet data extra; here it holds only an empty
        // familyId.
        final WristAlertActivity list = Robolectric.buildActivity(WristAlertActivity.class, watch(WristAlertActivity.class)
                .putExtra(WristAlertActivity.EXTRA_BRACELET_DATA, new com.google.gson.Gson().fromJson("{\"familyId\":\"\"}",
                        com.smart.community.health.bean.netresult.HealthBean.ObjectBean.class))).setup().get();
        final RecyclerView rows = list.findViewById(R.id.recycler);
        // Waits until the saved reminder's row is laid out before reading the adapter.
        row(rows);
        // The list's adapter is a SwipeAdapterWrapper, so the data is read from the adapter it
        // wraps.
        WristAlertBean saved = ((com.smart.community.health.adapter.WristAlertAdapter) ((com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper) rows.getAdapter()).getOriginAdapter()).getAllDatas().get(0);
        assertEquals("Pills", saved.getName());
        assertEquals("0100010", saved.getWeek());
        // Deletes through the screen's own presenter with the saved reminder's seq id; until()
        // then waits for the list to empty.
        list.mPresenter.deleteWristAlert(deviceId, saved.getSeqId(), 0);
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 0;
            }
        }));
    }
}
