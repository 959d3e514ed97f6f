/*
 * Turns the phone into a Bluetooth LE peripheral that asks a door controller to unlock.
 * initBluetooth must run first: it fetches the SlaverProxy and registers mGattReceiver for write,
 * connect and disconnect broadcasts. askUnlock then loads the stored community, building, unit and
 * house values and starts advertising after a delay. When the controller writes back, the receiver
 * either shows a success toast or answers an authentication request through send(), which reuses
 * the values askUnlock loaded. stop() undoes the advertising and the receiver registration.
 */
package com.smart.community.cloudtalk.business;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ble.api.DataUtil;
import com.ble.utils.ToastUtil;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.bluetooth.SlaverProxy;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;

import java.util.Timer;
import java.util.TimerTask;

public class BluetoothBussiness {
    private final String TAG = BluetoothBussiness.class.getSimpleName();
    private static BluetoothBussiness bluetoothBussiness;
    /**
     * Static and set only when the singleton is first created, so contexts passed to later
     * getInstance calls are ignored.
     */
    private static Context mContext;
    private SlaverProxy mSlaverProxy;

    private String mCommunityId;
    private String mBuildingName;
    private String mUnitName;
    private String mHouseName;

    /**
     * Only the context from the first call is kept; later calls return the existing instance
     * unchanged.
     */
    public static BluetoothBussiness getInstance(Context context) {
        synchronized (BluetoothBussiness.class) {
            if (bluetoothBussiness == null) {
                bluetoothBussiness = new BluetoothBussiness();
                mContext = context;
            }
            return bluetoothBussiness;
        }
    }

    /**
     * mSlaverProxy stays null until this runs, so askUnlock's timer, send and stop depend on it
     * having been called.
     */
    public void initBluetooth() {
        mSlaverProxy = SlaverProxy.getInstance();

        // These action strings must match the actions broadcast through LocalBroadcastManager, or
        // onReceive never sees them.
        IntentFilter writeFilter = new IntentFilter("PeripheralService.ACTION_WRITE_REQUEST");
        writeFilter.addAction("PeripheralService.ACTION_CONNECTED");
        writeFilter.addAction("PeripheralService.ACTION_DISCONNECTED");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mGattReceiver, writeFilter);
    }

    /**
     * 询问是否有需要开锁
     */
    public void askUnlock() {
        //获取社区信息
        mCommunityId = SharedPreferencesTool.getString("communityId", "");
        // Missing keys default to the empty string, so the advertised and sent values simply
        // shrink rather than failing.
        mBuildingName = SharedPreferencesTool.getString("buildingName", "");
        mUnitName = SharedPreferencesTool.getString("unitName", "");
        mHouseName = SharedPreferencesTool.getString("houseName", "");
        System.out.println(TAG + "----communityId----" + mCommunityId + "----buildingName----" + mBuildingName + "----unitName----" + mUnitName + "----houseName----" + mHouseName);

        final BluetoothAdapter mBlueadapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnable = mBlueadapter.isEnabled();
        // The adapter name is changed even when Bluetooth is off, and it matches the name later
        // passed to startAdvertising.
        mBlueadapter.setName(",0,");
        if (isEnable) {
            // A one-shot timer: it fires once after 3000 ms and cancels itself so its thread does
            // not linger.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // For building "A" and unit "1" the payload is ",GVS,A1,"; inputToByteArray
                    // first tries DataUtil.hexToByteArray and falls back to the string's
                    // default-charset bytes if that throws.
                    mSlaverProxy.startAdvertising(",0,", 2, 3, inputToByteArray(",GVS" + "," + mBuildingName + mUnitName + ","));
                    timer.cancel();
                }
            }, 3000);
        }
    }

    private BroadcastReceiver mGattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "PeripheralService.ACTION_WRITE_REQUEST":
                        byte[] value = intent.getByteArrayExtra("PeripheralService.EXTRA_DATA");
                        System.out.println(TAG + new String(value));
                        // The written bytes are decoded with the default charset and trimmed, so
                        // leading or trailing whitespace in the controller's reply does not stop
                        // the prefix match.
                        if (new String(value).trim().startsWith("GVS_DATA=UNLOCK_OK"))//成功打开
                        {
                            System.out.println(TAG + "[开锁成功]");
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.unlock_successful));
                        } else if (new String(value).trim().startsWith("GVS_DATA=AUTH_ASK"))//询问认证,GVS_DATA=AUTH_ASK
                        {
                            send();
                        }
                        break;
                    case "PeripheralService.ACTION_CONNECTED":
                        String connAdress = intent.getStringExtra("PeripheralService.EXTRA_ADDRESS");
                        System.out.println(TAG + "[已连接]" + connAdress);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.access_control));
                        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                            // 跳过已绑定的设备
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                                if (intent.getExtras() != null) {
                                    // 获取信号强度RSSI
                                    short i = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                                    System.out.println(TAG + "[信号强度]" + i);
                                }
                            }
                        }
                        break;
                    case "PeripheralService.ACTION_DISCONNECTED":
                        System.out.println(TAG + "[已断开]");
                        break;
                }
                // This check runs after the switch for every received action, outside the three
                // cases above.
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON:
                            BluetoothBussiness.getInstance(context).initBluetooth();
                            BluetoothBussiness.getInstance(context).askUnlock();
                            break;
                    }
                }
            }
        }
    };

    //发送认证成功
    public void send() {
        // With community "c1", building "A", unit "1" and house "101" this gives
        // "GVS_DATA=AUTH_SUCCESS,c1,A1101,0##". Fields not yet set by askUnlock appear as the text
        // "null".
        String hexMsg = "GVS_DATA=AUTH_SUCCESS" + "," + mCommunityId + "," + mBuildingName + mUnitName + mHouseName + ",0" + "##";
        System.out.println(TAG + "[发送认证成功]" + hexMsg);
        byte[] bytes = null;
        try {
            bytes = DataUtil.hexToByteArray(hexMsg);
        } catch (Exception e) {
            bytes = hexMsg.getBytes();
        }
        mSlaverProxy.notifySend(bytes);
    }
    /**
     * Returns null for null or blank input; otherwise it uses the same hex-then-raw-bytes fallback
     * as send().
     */
    private byte[] inputToByteArray(String hexMsg) {
        if (hexMsg == null) {
            return null;
        }
        if (hexMsg.trim().length() > 0) {
            byte[] bytes = null;
            try {
                bytes = DataUtil.hexToByteArray(hexMsg);
            } catch (Exception e) {
                bytes = hexMsg.getBytes();
            }
            return bytes;
        }
        return null;
    }
    /**
     * Reverses initBluetooth and askUnlock; it needs mSlaverProxy from initBluetooth.
     */
    public void stop() {
        mSlaverProxy.stopAdvertising();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGattReceiver);
    }
}
