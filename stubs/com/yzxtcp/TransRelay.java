// Stand-in for the UCS voice and video SDK (no registry serves it): plain code that lets the app run; no media.
package com.yzxtcp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in's cloud: an in-process relay between the accounts connected to it. Everything it
 * hands on runs in order on its own thread, as a network would deliver it.
 */
public final class TransRelay {

    public interface Client {
        void onData(String from, String data);

        /** A call from another account: true answers it. */
        boolean onCall(String from);

        void onHangUp(String from);
    }

    private static final Map<String, Client> clients = new ConcurrentHashMap<>();
    private static final ExecutorService line = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ucs-relay");
        t.setDaemon(true);
        return t;
    });

    private TransRelay() {
    }

    public static void attach(String account, Client client) {
        clients.put(account, client);
    }

    public static void detach(String account) {
        clients.remove(account);
    }

    public static boolean isAttached(String account) {
        return account != null && clients.containsKey(account);
    }

    public static void post(Runnable r) {
        line.execute(r);
    }

    /** Hands data to the account; false when it is not connected. */
    public static boolean send(final String from, String to, final String data) {
        final Client c = to == null ? null : clients.get(to);
        if (c == null) {
            return false;
        }
        post(() -> c.onData(from, data));
        return true;
    }

    /** Rings the account and tells whether it answered; call on the relay thread. */
    public static boolean call(String from, String to) {
        Client c = to == null ? null : clients.get(to);
        return c != null && c.onCall(from);
    }

    public static void hangUp(final String from, String to) {
        final Client c = to == null ? null : clients.get(to);
        if (c != null) {
            post(() -> c.onHangUp(from));
        }
    }
}
