package com.smart.community.health;

import com.smart.community.stub.health.HealthServer;

import java.io.IOException;

/**
 * The health stand-in the tests share: NetHealthUrlConfig reads its address once per sandbox, so one
 * server serves the whole run and each test uses users of its own.
 */
public final class HealthStandIn {

    private static HealthServer server;

    private HealthStandIn() {
    }

    public static synchronized HealthServer get() throws IOException {
        if (server == null) {
            server = new HealthServer(0).start();
            System.setProperty("health.base.url", server.baseUrl());
        }
        return server;
    }
}
