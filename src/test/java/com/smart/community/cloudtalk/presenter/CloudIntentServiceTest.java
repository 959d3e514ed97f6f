/*
 * Calls CloudIntentService's push callbacks directly and checks which activity each one starts.
 * With no server, a transmitted video message starts WelcomeActivity. With a server session and a
 * faked running task topped by WelcomeActivity, clicked notifications of message types 3, 7 and 21
 * each open their own health screen. After a login transmission with CloudTalkBackInterface as the
 * server state listener, the login screen opens and a clicked type 3 goes to
 * LoginOrRegisterActivity instead.
 */
package com.smart.community.cloudtalk.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.activity.LoginActivity;
import com.smart.community.cloudtalk.activity.LoginOrRegisterActivity;
import com.smart.community.cloudtalk.activity.WelcomeActivity;
import com.smart.community.health.activity.AlarmActivity;
import com.smart.community.health.activity.AlarmDetailActivity;
import com.smart.community.health.activity.HealthDetailActivity;
import com.smart.community.stub.cloud.CloudServerStandIn;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes of each kind open their screens. */
@RunWith(RobolectricTestRunner.class)
public class CloudIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CloudIntentService service = Robolectric.buildService(CloudIntentService.class).create().get();

    private String clicked(int messageType) {
        // The payload is the text Alert followed by JSON whose messageType selects the screen. The
        // device and notice ids stay fixed.
        service.onNotificationMessageClicked(app, new GTNotificationMessage("a", "t", "m", app.getPackageName(), "c",
                "Alert{\"messageType\":" + messageType + ",\"deviceId\":\"d1\",\"wristNoticeId\":\"n1\"}", "手环通知信息"));
        return started().getClassName();
    }

    private ComponentName started() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity in order.
        return shadowOf(app).getNextStartedActivity().getComponent();
    }

    @Test
    public void eachPushOpensItsScreen() throws Exception {
        service.onReceiveMessageData(app, new GTTransmitMessage("video".getBytes()));
        assertEquals(WelcomeActivity.class.getName(), started().getClassName());

        CloudServerStandIn cloud = CloudSession.start();
        try {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, WelcomeActivity.class);
            // The running-task list is faked so that the clicks below see WelcomeActivity as the
            // top activity.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            assertEquals(AlarmDetailActivity.class.getName(), clicked(3));
            assertEquals(HealthDetailActivity.class.getName(), clicked(7));
            assertEquals(AlarmActivity.class.getName(), clicked(21));

            CloudServerManage.getInstance().setiCloudServerStateListener(new CloudTalkBackInterface());
            service.onReceiveMessageData(app, new GTTransmitMessage("login".getBytes()));
            assertEquals(LoginActivity.class.getName(), started().getClassName());
            // After the login push, the same type 3 click no longer reaches AlarmDetailActivity.
            assertEquals(LoginOrRegisterActivity.class.getName(), clicked(3));
        } finally {
            cloud.stop();
        }
    }
}
