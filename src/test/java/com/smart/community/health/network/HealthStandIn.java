package com.smart.community.health.network;

import com.smart.community.stub.health.HealthServer;

import java.net.URI;

/**
 * Starts the health stand-in for a test class. NetHealthUrlConfig fixes its URLs when first loaded,
 * and Robolectric keeps it loaded across test classes: later classes serve on that same port.
 */
public final class HealthStandIn {

    private HealthStandIn() {
    }

    public static HealthServer start() throws Exception {
        if (System.getProperty("health.base.url") == null) {
            HealthServer server = new HealthServer(0).start();
            System.setProperty("health.base.url", server.baseUrl());
            return server;
        }
        return new HealthServer(URI.create(NetHealthUrlConfig.BASE_URL).getPort()).start();
    }
}
