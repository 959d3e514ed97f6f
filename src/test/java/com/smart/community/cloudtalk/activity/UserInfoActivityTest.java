/*
 * Exercises UserInfoActivity's rename and avatar flows against the HealthServer from
 * HealthStandIn, which all tests in the class share and which signs in u7 with token t7 once.
 * Before each test the same id and token are written to shared preferences and a fresh screen is
 * built with a phone number and user name. Outcomes are checked by fetching the user back from the
 * server with NetCall.getUserInfo, not by reading the screen. Server work runs on other threads,
 * so idleUntil pumps the main looper between short sleeps.
 */
package com.smart.community.cloudtalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.bean.UserInfoBean;
import com.smart.community.health.network.NetCall;
import com.smart.community.health.HealthStandIn;
import com.smart.community.stub.health.HealthServer;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

/** Editing one's own name and avatar against the health stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Static because it is set once in the BeforeClass method and kept for every test in the
     * class.
     */
    private static HealthServer server;
    private UserInfoActivity screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HealthStandIn.get();
        server.signIn("u7", "t7");
    }


    @Before
    public void signIn() {
        // Written before every test because Robolectric gives each test a fresh application and
        // with it empty preferences.
        SharedPreferencesTool.putString("health_userId", "u7");
        SharedPreferencesTool.putString("health_token", "t7");
        Intent intent = new Intent().putExtra("phoneNo", "13800000007").putExtra("userName", "u7");
        screen = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    /** The user as the health server now has it. */
    static UserInfoBean.ObjectBean user() throws InterruptedException {
        // Filled from the callback; idleUntil pumps the looper for at most 300 rounds of 10 ms,
        // and if no reply comes by then, getObject fails on a null reference.
        final AtomicReference<UserInfoBean> ref = new AtomicReference<>();
        NetCall.getInstance().getUserInfo(new NetCall.Callback<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean bean) {
                ref.set(bean);
            }
        });
        idleUntil(ref);
        return ref.get().getObject();
    }

    static void idleUntil(AtomicReference<?> ref) throws InterruptedException {
        // A null ref makes the loop run all 300 rounds, about three seconds, which is how callers
        // wait after a click that has nothing to watch.
        for (int i = 0; i < 300 && (ref == null || ref.get() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void rename(String name) throws InterruptedException {
        screen.findViewById(R.id.ll_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(name);
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        // Gives the save that the dialog's OK started time to reach the server before the caller
        // reads the user back.
        idleUntil(null);
    }

    @Test
    public void renameSavesTheNameAndAnEmptyOneIsNotSent() throws Exception {
        rename("Li Lei");
        assertEquals("Li Lei", user().getUserName());
        // An empty name must not be sent, so the server still holds the previous name.
        rename("");
        assertEquals("Li Lei", user().getUserName());
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        // Both storage permissions are granted up front so the album choice opens a picker
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ll_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The picked file is resolved against the test's working directory and returned as a file
        // Uri.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("photo_1.jpg").getAbsoluteFile())));
        idleUntil(null);
        assertTrue(user().getImgPath(), user().getImgPath().length() > 0);
    }

    @Test
    public void cameraShotIsUploadedAfterTheScreenWasRecreated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("phoneNo", "13800000007").putExtra("userName", "u7")).setup();
        controller.get().findViewById(R.id.ll_image).performClick();
        // The camera choice puts the Uri for the shot into EXTRA_OUTPUT, and the test reads it
        // back from the started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_2).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A one-row cursor maps that Uri to a file path in the DATA column, so the screen can turn
        // the camera Uri into a file.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{new File("shot_1.jpg").getAbsolutePath()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(shot, row);
        // Read before the shot, so the check below proves that a new image path was saved.
        String before = user().getImgPath();
        // the system drops the screen while the camera app is in front
        controller.recreate();
        // The result is delivered to the recreated instance with null data, so the upload can only
        // work from what the screen kept across recreation.
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
        idleUntil(null);
        assertTrue(user().getImgPath(), user().getImgPath().length() > 0 && !user().getImgPath().equals(before));
    }
}
