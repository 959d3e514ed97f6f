/*
 * Drives UnlockActivity against the server from CloudSession.start. On a chosen ViewPager tab the
 * test lists door stations, ticks the first, asks for a key and picks the first house in the
 * dialog. It then checks the request the server stored and opens the screen that shows the key.
 * Setup links house h101 to the signed-in user so the dialog has a row. Tab 1 yields a random
 * password shown digit by digit. Tab 0 yields a QR code that is also saved to external storage.
 */
package com.smart.community.cloudtalk.activity.unlock;

import static com.smart.community.cloudtalk.activity.CloudSession.admin;
import static com.smart.community.cloudtalk.activity.CloudSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.alibaba.fastjson.JSONObject;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.adapter.ViewPagerAdapter;
import com.smart.community.stub.cloud.CloudServerStandIn;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Keys: a random password or a QR code for a chosen door station and house. */
@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {
    private CloudServerStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = CloudSession.start();
        // The user id is read from the current login, so this line must follow CloudSession.start.
        admin("houseUsers", "{\"houseId\":\"h101\",\"houseUserId\":\"hu1\",\"appUserId\":\""
                + CloudServerManage.getInstance().getLoginInfoBean().getUserId() + "\"}");
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** On the given tab: lists the stations, picks the first and the first house; returns the next screen. */
    private Intent createKey(int tab) throws Exception {
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        // The controls live in the adapter's item for that tab, so they are looked up on its view
        // rather than on the activity.
        View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        page.findViewById(R.id.lock_confirm).performClick();
        LinearLayout machines = page.findViewById(R.id.qrcode_machine_content);
        // Stations arrive asynchronously. Exactly one is expected, and its device id d1 is checked
        // below.
        waitFor(() -> machines.getChildCount() == 1);
        machines.getChildAt(0).findViewById(R.id.device_checkBox).performClick();
        page.findViewById(R.id.create_code).performClick();
        // Asking for a key opens a house-picking dialog, and its list is reached through the
        // latest shown dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView houses = ShadowDialog.getLatestDialog().findViewById(R.id.expenses_list);
        houses.performItemClick(null, 0, 0);
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // The first stored password request records what was sent: the ticked device, the chosen
        // house, and unlockType 1 for tab 0 or 0 for tab 1.
        JSONObject request = standIn.store("passwords").get(0);
        assertEquals("d1", request.getString("deviceId"));
        assertEquals("h101", request.getString("houseId"));
        assertEquals(String.valueOf(tab == 0 ? 1 : 0), request.getString("unlockType"));
        // UnlockActivity is finishing once the next screen starts, so the returned intent is the
        // only way to build the show screen.
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void randomPasswordIsShownForTheChosenHouse() throws Exception {
        Intent next = createKey(1);
        Activity show = Robolectric.buildActivity(RandomShowActivity.class, next).setup().get();
        // The digits are read back from the stored request, and only the first and sixth boxes are
        // compared.
        String pwd = standIn.store("passwords").get(0).getString("randomPwd");
        assertEquals(pwd.substring(0, 1), ((TextView) show.findViewById(R.id.passwd_1)).getText().toString());
        assertEquals(pwd.substring(5, 6), ((TextView) show.findViewById(R.id.passwd_6)).getText().toString());
        assertEquals(1, ((LinearLayout) show.findViewById(R.id.code_machine_content)).getChildCount());
    }

    @Test
    public void qrCodeIsDrawnSavedAndShown() throws Exception {
        // Storage is mounted and both storage permissions are granted so that the QR image can be
        // written to the external cache file checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = createKey(0);
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "cloudtalk/share.jpg").length() > 0);
        Activity show = Robolectric.buildActivity(QRcodeShowActivity.class, next).setup().get();
        assertNotNull(((ImageView) show.findViewById(R.id.qrcode_img)).getDrawable());
        assertEquals(1, ((LinearLayout) show.findViewById(R.id.code_machine_content)).getChildCount());
    }
}
