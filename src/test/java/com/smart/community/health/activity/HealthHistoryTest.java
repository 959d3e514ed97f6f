/*
 * Checks the blood-pressure history screen and its adapter. The first test builds real data on the
 * shared HealthServer: it signs in u8, creates a family, binds a watch to it, reads the watch's
 * device id and reports two readings dated today. It then opens HealthHistory for that device and
 * waits for both rows. The second test needs no server and only checks that the adapter's refresh
 * puts the newest reading first.
 */
package com.smart.community.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.HealthStandIn;
import com.smart.community.health.adapter.HealthHistoryAdapter;
import com.smart.community.health.bean.HealthHistoryBean;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.network.NetCall;
import com.smart.community.stub.health.HealthServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blood-pressure history of a watch, as its screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class HealthHistoryTest {

    /**
     * Polls up to 300 rounds of 10 ms sleep plus a main-looper idle, so callbacks posted to the
     * main thread can run. Whatever ref holds at the end is returned, null if no reply came.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /**
     * sbp and dbp are added as numbers, while the time and the abnormal flag are strings, e.g.
     * reading(118, 76, "…", "0").
     */
    private static JsonObject reading(int sbp, int dbp, String time, String abnormal) {
        JsonObject r = new JsonObject();
        r.addProperty("sbp", sbp);
        r.addProperty("dbp", dbp);
        r.addProperty("measureTime", time);
        r.addProperty("isAbnormal", abnormal);
        return r;
    }

    @Test
    public void lastWeeksReadingsAreListedWithTheirStatus() throws Exception {
        HealthServer server = HealthStandIn.get();
        server.signIn("u8", "t8");
        SharedPreferencesTool.putString("health_userId", "u8");
        SharedPreferencesTool.putString("health_token", "t8");
        final AtomicReference<Object> done = new AtomicReference<>();
        // Each request waits for the previous reply: the family must exist before it is listed,
        // and its id is needed to bind the watch.
        NetCall.getInstance().addFamily("t8", "u8", "c8", "Eight", new NetCall.Callback<AddFamilyResult>() {
            @Override
            public void onResponse(AddFamilyResult bean) {
                done.set(bean);
            }
        });
        await(done);
        final AtomicReference<FamilyListBean> families = new AtomicReference<>();
        NetCall.getInstance().getFamilyList("t8", "u8", "c8", "0", "10", new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean bean) {
                families.set(bean);
            }
        });
        // u8 is used only by this test, so the first family listed is the one just added.
        String fid = await(families).getObject().get(0).getFamilyId();
        final AtomicReference<ResultCodeBean> bound = new AtomicReference<>();
        // Binds a watch with this IMEI and phone number to the new family; the remaining
        // positional values are sent as given.
        NetCall.getInstance().bind("t8", "u8", "c8", fid, "860000000000008", "13800000008", "Nan", "0", "80", "", "", "", "", "O",
                new NetCall.Callback<ResultCodeBean>() {
                    @Override
                    public void onResponse(ResultCodeBean bean) {
                        bound.set(bean);
                    }
                });
        await(bound);
        final AtomicReference<WatchListBean> watches = new AtomicReference<>();
        NetCall.getInstance().queryWatchList("t8", "u8", "c8", fid, "0", "10", new NetCall.Callback<WatchListBean>() {
            @Override
            public void onResponse(WatchListBean bean) {
                watches.set(bean);
            }
        });
        // The device id is taken from the first member of the first family in the watch list, the
        // wearer just bound.
        String deviceId = await(watches).getObject().get(0).getMembers().get(0).getWristDevice().getDeviceId();
        // Both readings are dated today, at 00:00:01 and 00:00:02, so they fall in the period the
        // screen loads.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server.report(deviceId, "bloodPressure", reading(118, 76, today + " 00:00:01", "0"));
        server.report(deviceId, "bloodPressure", reading(165, 100, today + " 00:00:02", "1"));

        // The screen reads the user and the device from these extras.
        Intent in = new Intent().putExtra(BaseActivity.EXTRA_USERID, "u8").putExtra(BaseActivity.STRING_DEVID_EXTRA, deviceId);
        HealthHistory screen = Robolectric.buildActivity(HealthHistory.class, in).setup().get();
        HealthHistoryAdapter adapter = (HealthHistoryAdapter) ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter();
        // Waits until both rows arrive, or up to 300 rounds of 10 ms.
        for (int i = 0; i < 300 && adapter.getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<HealthHistoryBean> rows = adapter.getAllDatas();
        assertEquals(2, rows.size());
        for (HealthHistoryBean row : rows) {
            // Only the reading reported with isAbnormal "1" (165/100) must have status 1; the
            // 118/76 reading has 0. Both rows carry today's date.
            assertEquals(row.getValue().equals("165/100") ? 1 : 0, row.getStaus());
            assertEquals(today, row.getDate());
        }
    }

    @Test
    public void readingsGivenOldestFirstAreListedNewestFirst() {
        // Built with an empty list and the application context; no request is made.
        HealthHistoryAdapter adapter = new HealthHistoryAdapter(new ArrayList<HealthHistoryBean>(), RuntimeEnvironment.getApplication());
        List<HealthHistoryBean> readings = new ArrayList<>();
        for (String time : new String[] {"2024-05-01 08:00:00", "2024-05-02 08:00:00"}) {
            HealthHistoryBean reading = new HealthHistoryBean();
            reading.setTime(time);
            reading.setDate(time.substring(0, 10));
            readings.add(reading);
        }
        // Readings are given oldest first; after refresh the 2024-05-02 reading is at index 0, so
        // the adapter lists newest first.
        adapter.refresh(readings);
        assertEquals("2024-05-02 08:00:00", adapter.getAllDatas().get(0).getTime());
    }
}
