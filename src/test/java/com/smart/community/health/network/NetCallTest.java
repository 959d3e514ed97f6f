package com.smart.community.health.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.oblenex.star.cloudtalk.general.utils.SharedPreferencesTool;

import com.google.gson.JsonObject;
import com.smart.community.health.bean.UserInfoBean;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.stub.health.HealthServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NetCall against the health stand-in, called with the arguments the presenters pass. */
@RunWith(RobolectricTestRunner.class)
public class NetCallTest {

    private static HealthServer server;
    private final NetCall net = NetCall.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HealthSession.start();
        server.signIn("u1", "t1");
        server.signIn("u2", "t2");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    private static NetCall.Callback<ResultCodeBean> result(final AtomicReference<ResultCodeBean> ref) {
        return new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean bean) {
                ref.set(bean);
            }
        };
    }

    private int code(AtomicReference<ResultCodeBean> ref) throws InterruptedException {
        return await(ref).getResultCode();
    }

    private FamilyListBean families(String token, String userId) throws InterruptedException {
        final AtomicReference<FamilyListBean> ref = new AtomicReference<>();
        net.getFamilyList(token, userId, "c1", "0", "10", new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean bean) {
                ref.set(bean);
            }
        });
        return await(ref);
    }

    /** Adds a family as u1 and returns its id. */
    private String addFamily(String name) throws InterruptedException {
        final AtomicReference<AddFamilyResult> added = new AtomicReference<>();
        net.addFamily("t1", "u1", "c1", name, new NetCall.Callback<AddFamilyResult>() {
            @Override
            public void onResponse(AddFamilyResult bean) {
                added.set(bean);
            }
        });
        assertEquals(10000, await(added).getResultCode());
        for (FamilyListBean.ObjectBean f : families("t1", "u1").getObject()) {
            if (f.getFamilyName().equals(name)) {
                return f.getFamilyId();
            }
        }
        return null;
    }

    private FamilyListBean.ObjectBean family(String fid) throws InterruptedException {
        for (FamilyListBean.ObjectBean f : families("t1", "u1").getObject()) {
            if (f.getFamilyId().equals(fid)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void familyIsCreatedRenamedJoinedAndDissolved() throws Exception {
        String fid = addFamily("Home");
        FamilyListBean.ObjectBean family = family(fid);
        assertEquals("u1", family.getCreateBy());
        assertEquals(2, family.getMembers().get(0).getUserType());

        AtomicReference<ResultCodeBean> r = new AtomicReference<>();
        net.updateFamilyInfo("t1", fid, "Home 2", "u1", "c1", result(r));
        assertEquals(10000, code(r));
        net.userjoinfamily("t2", fid, "u2", "Ann", "0", "", "", "", "", "", "", "", result(r = new AtomicReference<>()));
        assertEquals(10003, code(r));
        net.addFamilyInvitation("t1", "u1", fid, "c1", "u1", result(r = new AtomicReference<>()));
        assertEquals(10000, code(r));
        net.userjoinfamily("t2", fid, "u2", "Ann", "0", "", "", "", "", "", "", "", result(r = new AtomicReference<>()));
        assertEquals(10000, code(r));

        family = family(fid);
        assertEquals("Home 2", family.getFamilyName());
        FamilyListBean.ObjectBean.MembersBean ann = family.getMembers().get(1);
        assertEquals("Ann", ann.getUserName());
        assertEquals(fid, ann.getFamilyId());
        net.deleteFamilyMember("t2", "u2", fid, "c1", family.getMembers().get(0).getMemberId(), result(r = new AtomicReference<>()));
        assertEquals(10004, code(r));
        net.deleteFamilyMember("t1", "u1", fid, "c1", ann.getMemberId(), result(r = new AtomicReference<>()));
        assertEquals(10000, code(r));
        assertTrue(families("t2", "u2").getObject().isEmpty());

        net.deleteFamily("t1", "u1", "c1", fid, result(r = new AtomicReference<>()));
        assertEquals(10000, code(r));
        assertNull(family(fid));
    }

    @Test
    public void wrongOrMissingTokenIsRefusedWithAMessage() throws Exception {
        AtomicReference<ResultCodeBean> r = new AtomicReference<>();
        net.deleteFamily("expired", "u1", "c1", "f1", result(r));
        assertEquals(10002, code(r));
        assertFalse(r.get().getMessage().isEmpty());
        assertNull(families("", "u1").getObject());
    }

    @Test
    public void boundWatchIsListedAndItsDataReachTheRawChartCallback() throws Exception {
        String fid = addFamily("Watch home");
        AtomicReference<ResultCodeBean> r = new AtomicReference<>();
        net.bind("t1", "u1", "c1", fid, "861234567890123", "13800000000", "Grandpa", "1", "70", "", "", "xzb", "", "A",
                result(r));
        assertEquals(10000, code(r));
        final AtomicReference<WatchListBean> watches = new AtomicReference<>();
        net.queryWatchList("t1", "u1", "c1", "", "0", "10", new NetCall.Callback<WatchListBean>() {
            @Override
            public void onResponse(WatchListBean bean) {
                watches.set(bean);
            }
        });
        WatchListBean.ObjectBean.MembersBean wearer = await(watches).getObject().get(0).getMembers().get(0);
        assertEquals("Grandpa", wearer.getHealth().getName());
        String deviceId = wearer.getWristDevice().getDeviceId();

        JsonObject bp = new JsonObject();
        bp.addProperty("sbp", 150);
        bp.addProperty("dbp", 95);
        bp.addProperty("measureTime", "2026-12-17 08:30:00");
        bp.addProperty("isAbnormal", "1");
        server.report(deviceId, "bloodPressure", bp);
        final AtomicReference<String> raw = new AtomicReference<>();
        final AtomicReference<Object> parsed = new AtomicReference<>();
        net.getBloodPressureData("t1", "u1", deviceId, "2026-12-17 00:00:00", "2026-12-17 23:59:59", new NetCall.Callback() {
            @Override
            public void onResponse(String response) {
                raw.set(response);
            }

            @Override
            public void onResponse(Object o) {
                parsed.set(o);
            }
        });
        Object o = await(parsed);
        assertEquals(raw.get(), o);
        assertTrue(raw.get().contains("\"2026-12-17\":{\"bloodPressureDayData\":[{\"sbp\":150"));
    }

    @Test
    public void uploadedAvatarBecomesTheUsersProfile() throws Exception {
        File img = File.createTempFile("avatar", ".png");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        final AtomicReference<UpdatFileRes> up = new AtomicReference<>();
        net.uploadImg(img, new NetCall.Callback<UpdatFileRes>() {
            @Override
            public void onResponse(UpdatFileRes bean) {
                up.set(bean);
            }
        });
        String path = await(up).getObject().getFilePath();
        assertEquals("10000", up.get().getResultCode());
        AtomicReference<ResultCodeBean> r = new AtomicReference<>();
        net.updateUserInfo("t1", "u1", "Li", path, result(r));
        assertEquals(10000, code(r));

        SharedPreferencesTool.putString(RuntimeEnvironment.getApplication(), "health_token", "t1");
        SharedPreferencesTool.putString(RuntimeEnvironment.getApplication(), "health_userId", "u1");
        final AtomicReference<UserInfoBean> user = new AtomicReference<>();
        net.getUserInfo(new NetCall.Callback<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean bean) {
                user.set(bean);
            }
        });
        assertEquals("Li", await(user).getObject().getUserName());
        assertEquals(path, user.get().getObject().getImgPath());
    }
}
