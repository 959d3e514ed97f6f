package com.smart.community.health.network;

import com.smart.community.stub.health.HealthServer;

import java.net.BindException;

/** The health stand-in for a test class, always on one port: NetHealthUrlConfig builds its URLs once. */
public class HealthSession {
    public static final int PORT = 8003;

    public static HealthServer start() throws Exception {
        System.setProperty("health.base.url", "http://127.0.0.1:" + PORT + "/");
        // other builds on this machine may hold the port a while
        for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(500)) {
            try {
                return new HealthServer(PORT).start();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }
}
