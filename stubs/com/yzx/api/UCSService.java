// Stand-in for the UCS voice and video SDK (no registry serves it): plain code that lets the app run; no media.
package com.yzx.api;

import android.content.Context;

import com.yzx.listenerInterface.ConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCSService {

    private static final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public static void init(Context context, boolean flag) {
    }

    public static void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public static List<ConnectionListener> connectionListeners() {
        return listeners;
    }
}
