/*
 * Runs the house-plate unlock against a HousePlate peripheral. The current house is saved in
 * preferences, and the plate is created for the same community, building-unit and house. The
 * business is then started and asked to unlock. Success means the Door opened toast plus one
 * unlock counted by the plate. The plate is removed in finally so a failed assertion does not
 * leave it registered.
 */
package com.smart.community.cloudtalk.business;

import static com.smart.community.cloudtalk.activity.CloudSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

import bleperipheral.HousePlate;

import com.smart.community.cloudtalk.utils.SharedPreferencesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** House-plate unlock: the plate asks, the phone answers with the current house, the door opens. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothBussinessTest {

    @Test
    public void plateOfTheCurrentHouseOpens() throws Exception {
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SharedPreferencesTool.putString("communityId", "c1");
        SharedPreferencesTool.putString("buildingName", "1栋");
        SharedPreferencesTool.putString("unitName", "1单元");
        SharedPreferencesTool.putString("houseName", "101");
        // The plate's building field is the building and unit names joined, matching the two
        // separate preference values saved above.
        HousePlate plate = new HousePlate("AA:BB", "c1", "1栋1单元", "101", "102");
        try {
            // as the settings screen turns the house-plate unlock on
            BluetoothBussiness bussiness = BluetoothBussiness.getInstance(RuntimeEnvironment.getApplication());
            bussiness.initBluetooth();
            bussiness.askUnlock();
            waitFor(() -> "Door opened".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, plate.getUnlocks());
            bussiness.stop();
        } finally {
            plate.remove();
        }
    }
}
