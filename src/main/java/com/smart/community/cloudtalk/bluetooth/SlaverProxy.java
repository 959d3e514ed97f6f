package com.smart.community.cloudtalk.bluetooth;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import bleperipheral.BlePeripheral;

import com.smart.community.cloudtalk.MainApplication;

/**
 * The phone as a Bluetooth LE peripheral (slave) for the house-plate unlock: it advertises, sends
 * notifications, and hands what the central does to BluetoothBussiness as the local broadcasts
 * "PeripheralService.ACTION_CONNECTED", "…ACTION_WRITE_REQUEST" (EXTRA_DATA) and
 * "…ACTION_DISCONNECTED", with the central's EXTRA_ADDRESS.
 */
public class SlaverProxy implements BlePeripheral.Callback {
    private static SlaverProxy instance;

    public static synchronized SlaverProxy getInstance() {
        if (instance == null) {
            instance = new SlaverProxy();
        }
        return instance;
    }

    public void startAdvertising(String name, int mode, int txPower, byte[] data) {
        BlePeripheral.advertise(name, mode, txPower, data, this);
    }

    public void notifySend(byte[] value) {
        BlePeripheral.notifyCentrals(value);
    }

    public void stopAdvertising() {
        BlePeripheral.stop();
    }

    private void broadcast(String action, String address, byte[] value) {
        Intent intent = new Intent(action).putExtra("PeripheralService.EXTRA_ADDRESS", address);
        if (value != null) {
            intent.putExtra("PeripheralService.EXTRA_DATA", value);
        }
        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
    }

    @Override
    public void onConnected(String address) {
        broadcast("PeripheralService.ACTION_CONNECTED", address, null);
    }

    @Override
    public void onWrite(String address, byte[] value) {
        broadcast("PeripheralService.ACTION_WRITE_REQUEST", address, value);
    }

    @Override
    public void onDisconnected(String address) {
        broadcast("PeripheralService.ACTION_DISCONNECTED", address, null);
    }
}
