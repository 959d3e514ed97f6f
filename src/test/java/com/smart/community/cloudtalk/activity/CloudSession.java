package com.smart.community.cloudtalk.activity;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.helper.HttpHelper;

import com.smart.community.stub.cloud.CloudServerStandIn;

import java.net.BindException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A fresh cloud stand-in on 127.0.0.1 with the phone 13800000000 signed in, for screen tests. */
public class CloudSession {
    public static final String PHONE = "13800000000";
    public static final String BASE = "http://127.0.0.1:" + CloudServerStandIn.DEFAULT_PORT;

    public static CloudServerStandIn start() throws Exception {
        CloudServerStandIn standIn = standIn();
        ConfigManage.init(RuntimeEnvironment.getApplication());
        ConfigManage.getInstance().setCurrentServerConfig(ConfigManage.getInstance().findServerConfigByNameIndex("local 127.0.0.1"));
        CloudServerManage.getInstance().loginOverdue();
        AtomicBoolean registered = new AtomicBoolean();
        CloudServerRequest.registerAppUser("app", "secret", PHONE, null, (ok, ret) -> registered.set(true));
        waitFor(registered::get);
        CloudServerManage.getInstance().login(PHONE, "pw", "");
        waitFor(() -> CloudServerManage.getInstance().getLogInState() == CloudServerManage.SERVER_LOGIN_SUCCESS);
        return standIn;
    }

    /** A fresh stand-in on the port that the shipped "local" configuration names. */
    public static CloudServerStandIn standIn() throws Exception {
        // other builds on this machine may hold the port a while
        for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(500)) {
            try {
                return CloudServerStandIn.start(CloudServerStandIn.DEFAULT_PORT);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    /** Adds what the community side would: POST /admin/{store}. */
    public static void admin(String store, String json) throws Exception {
        HttpHelper.sendHttpPost(BASE + "/admin/" + store, json);
    }

    /** Runs the main looper until the condition holds (replies come back on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
