/*
 * Builds SettingActivity on a fresh session for each test and flushes the main looper after every
 * click. The two unlock-mode checkboxes work as a pair: one stores unLockType true and shows the
 * bluetooth row, the other stores false and hides it, and each unchecks its partner. The ring help
 * row opens the URL held in the ring.help.url system property. Account deletion is checked two
 * ways. When the server answers, the screen returns to login and a later login is refused. When
 * the server is stopped, a toast appears and the session stays signed in.
 */
package com.smart.community.cloudtalk.activity.user;

import static com.smart.community.cloudtalk.activity.CloudSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.activity.LoginOrRegisterActivity;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.stub.cloud.CloudServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings of a signed-in user: the unlock mode, the ring help page and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private CloudServerStandIn standIn;
    private SettingActivity settings;

    @Before
    public void signIn() throws Exception {
        standIn = CloudSession.start();
        settings = Robolectric.setupActivity(SettingActivity.class);
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** The bound clicks are debounced until the main looper runs again. */
    private void click(int id) {
        settings.findViewById(id).performClick();
        // Running posted work here settles preferences and visibility before the assertions read
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlockModeIsOneOfTwoAndTheRingHelpPageIsTheSetOne() {
        CheckBox card = settings.findViewById(R.id.cb_goto_app);
        click(R.id.cb_click);
        // The two reads use opposite defaults, so each assertion fails if the key was never
        // written.
        assertTrue(SharedPreferencesTool.getBoolean("unLockType", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_bluetooth).getVisibility());
        assertFalse(card.isChecked());
        click(R.id.cb_goto_app);
        assertFalse(SharedPreferencesTool.getBoolean("unLockType", true));
        assertEquals(View.GONE, settings.findViewById(R.id.ll_bluetooth).getVisibility());
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_click)).isChecked());

        // The started VIEW intent must carry exactly this property value.
        System.setProperty("ring.help.url", "http://127.0.0.1:8003/chart/chart.html");
        click(R.id.rl_push_ring_setting);
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://127.0.0.1:8003/chart/chart.html", help.getDataString());
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        click(R.id.left_menu_delete);
        // Deletion goes through the dialog's confirm button. The start of LoginOrRegisterActivity
        // is what shows the server accepted it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Logging in again with the deleted phone must end in SERVER_LOGIN_FAIL once the state
        // leaves SERVER_LOGINING.
        CloudServerManage.getInstance().login(CloudSession.PHONE, "pw", "");
        waitFor(() -> CloudServerManage.getInstance().getLogInState() != CloudServerManage.SERVER_LOGINING);
        assertEquals(CloudServerManage.SERVER_LOGIN_FAIL, CloudServerManage.getInstance().getLogInState());
    }

    @Test
    public void failedDeletionKeepsTheUserSignedIn() throws Exception {
        // Stopping the server first makes the delete request fail.
        standIn.stop();
        click(R.id.left_menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // Either outcome ends the wait, so a wrong navigation is caught by the asserts below
        // instead of by a timeout.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(settings.getString(R.string.detele_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(CloudServerManage.SERVER_LOGIN_SUCCESS, CloudServerManage.getInstance().getLogInState());
    }
}
