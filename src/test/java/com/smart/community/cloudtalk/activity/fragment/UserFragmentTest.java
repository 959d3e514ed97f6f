package com.smart.community.cloudtalk.activity.fragment;

import static com.smart.community.cloudtalk.activity.CloudSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.activity.LoginOrRegisterActivity;
import com.smart.community.cloudtalk.activity.MainActivity;
import com.smart.community.cloudtalk.activity.UserInfoActivity;
import com.smart.community.cloudtalk.bean.UserInfo;
import com.smart.community.cloudtalk.db.UserInfoDBManager;
import com.smart.community.health.network.HealthSession;
import com.smart.community.stub.cloud.CloudServerStandIn;
import com.smart.community.stub.health.HealthServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab of a signed-in user: the profile it shows, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    private static HealthServer health;
    private CloudServerStandIn standIn;

    @BeforeClass
    public static void startHealth() throws Exception {
        health = HealthSession.start();
    }

    @AfterClass
    public static void stopHealth() {
        health.stop();
    }

    @Before
    public void signIn() throws Exception {
        standIn = CloudSession.start();
        health.signIn(CloudServerManage.getInstance().getLoginInfoBean().getUserId(), CloudServerManage.getInstance().getLoginInfoBean().getToken());
        UserInfo user = new UserInfo();
        user.setPhoneNo(CloudSession.PHONE);
        user.setToken("pw");
        UserInfoDBManager.getInstance().insert(user);
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private static ActivityController<MainActivity> meTab() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup();
    }

    @Test
    public void renamedUserIsShownInTheMeTab() throws Exception {
        ActivityController<MainActivity> main = meTab();
        assertEquals(CloudSession.PHONE, ((TextView) main.get().findViewById(R.id.my_phone)).getText().toString());
        main.get().findViewById(R.id.ll_message).performClick();
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CloudSession.PHONE, edit.getStringExtra("phoneNo"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, edit).setup().get();
        info.findViewById(R.id.ll_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("Han Meimei");
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        main.pause().resume();
        TextView name = main.get().findViewById(R.id.tv_name);
        waitFor(() -> name.getText().toString().equals("Han Meimei"));
    }

    @Test
    public void logoutClearsTheUserAndOpensLoginOrRegister() throws Exception {
        MainActivity main = meTab().get();
        main.findViewById(R.id.menu_cancel_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(UserInfoDBManager.getInstance().getCurrentLoginUser());
        assertEquals(CloudServerManage.SERVER_UNLOGIN, CloudServerManage.getInstance().getLogInState());
    }
}
