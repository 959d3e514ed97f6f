/*
 * Exercises the family screens AddFamily and ActivityAddMenberQr against the HealthServer shared
 * through HealthStandIn. Each test signs u7 in with token t7 on the server and writes a user id
 * and token into SharedPreferences, which the screens read. addFamily() fills in a name and saves
 * through the screen. familyIdOf() then lists the families directly through NetCall with the right
 * token, so the server's state is checked apart from what the screen showed. The second test
 * stores a different token, so the save is refused and no family is created.
 */
package com.smart.community.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.HealthStandIn;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.network.NetCall;
import com.smart.community.stub.health.HealthServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The family screens as the app opens them, against the health stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamilyScreensTest {
    /**
     * Started once for the class; HealthStandIn hands the same instance to every test class in the
     * run.
     */
    private static HealthServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HealthStandIn.get();
    }


    /** Lets the request reach the stand-in and its answer come back to the screen. */
    private static void waitFor(Activity a, ImageView qr) throws InterruptedException {
        // Stops when any toast has been shown, when qr is given and has a drawable, or after 300
        // rounds of 10 ms sleep plus a main-looper idle (about 3 s). With qr null, only a toast
        // ends the wait early.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null && (qr == null || qr.getDrawable() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static AddFamily addFamily(String name) throws InterruptedException {
        // Community c7 and user u7 are the ids the screen sends with the new family.
        Intent in = new Intent().putExtra(BaseActivity.COMMUNITY_ID, "c7").putExtra(BaseActivity.EXTRA_USERID, "u7");
        AddFamily a = Robolectric.buildActivity(AddFamily.class, in).setup().get();
        ((EditText) a.findViewById(R.id.edit_family)).setText(name);
        // Saving sends the request; waitFor returns once the reply's toast appears.
        a.findViewById(R.id.tv_save).performClick();
        waitFor(a, null);
        return a;
    }

    /** The id of u7's family of that name, as the server lists it. */
    private static String familyIdOf(String name) throws InterruptedException {
        // The reply is delivered on the main looper, so the loop below must idle it for the
        // callback to run.
        final AtomicReference<FamilyListBean> list = new AtomicReference<>();
        NetCall.getInstance().getFamilyList("t7", "u7", "c7", "0", "10", new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean bean) {
                list.set(bean);
            }
        });
        // Up to 300 rounds of 10 ms, as in waitFor.
        for (int i = 0; i < 300 && list.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the first family with that exact name, or null when none matches; the
        // expired-token test relies on the null.
        for (FamilyListBean.ObjectBean f : list.get().getObject()) {
            if (f.getFamilyName().equals(name)) {
                return f.getFamilyId();
            }
        }
        return null;
    }

    @Test
    public void familyCreatedOnItsScreenThenInvitedToByQrCode() throws Exception {
        // The server accepts t7 for u7, and the screens send the token stored under
        // "health_token".
        server.signIn("u7", "t7");
        SharedPreferencesTool.putString("health_userId", "u7");
        SharedPreferencesTool.putString("health_token", "t7");

        AddFamily add = addFamily("Seven");
        assertEquals(add.getString(R.string.oprate_success), ShadowToast.getTextOfLatestToast());
        // Advances the main looper one second so anything the screen posted after the toast, such
        // as finishing, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
        String fid = familyIdOf("Seven");
        assertNotNull(fid);

        // Clears the success toast, since waitFor would otherwise return at once on the QR screen
        // because a toast is already latest.
        ShadowToast.reset();
        Intent in = new Intent().putExtra(BaseActivity.COMMUNITY_ID, "c7").putExtra(BaseActivity.EXTRA_USERID, "u7")
                .putExtra(BaseActivity.EXTRA_FAMILY_ID, fid).putExtra(BaseActivity.EXTRA_FAMILY_NAME, "Seven");
        // The screen gets the new family's id and name; the QR image appears only after the
        // server's reply comes back.
        ActivityAddMenberQr qr = Robolectric.buildActivity(ActivityAddMenberQr.class, in).setup().get();
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        waitFor(qr, code);
        assertNotNull(code.getDrawable());
    }

    @Test
    public void expiredTokenIsShownAndTheScreenStays() throws Exception {
        server.signIn("u7", "t7");
        SharedPreferencesTool.putString("health_userId", "u7");
        // "old" is not the token the server gave u7, so the save request is refused.
        SharedPreferencesTool.putString("health_token", "old");

        AddFamily add = addFamily("Eight");
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(add.isFinishing());
        // familyIdOf sends the valid t7 token, so a null here shows the server never stored the
        // family.
        assertNull(familyIdOf("Eight"));
    }
}
