/*
 * Publishes JSON messages to a RabbitMQ broker, into the queue named by the signed-in user id, and
 * checks the notifications the app raises. Each test starts the server session and InitService,
 * which the tests expect to consume that queue, then opens its own publisher connection.
 * publishAndWait publishes and then polls the notification list until it grows past a given count.
 * The kick-out test checks that a LoginActivity started with a logout extra drops the
 * subscription.
 */
package com.smart.community.cloudtalk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.smart.community.cloudtalk.InitService;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.activity.LoginActivity;
import com.smart.community.stub.cloud.CloudServerStandIn;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Community push: messages published to the broker (rabbitmq-server on 127.0.0.1) become notifications. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPushTest {
    private CloudServerStandIn server;
    private Connection publisher;
    private Channel channel;

    @Before
    public void brokerAndServer() throws Exception {
        server = CloudSession.start();
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("127.0.0.1");
        publisher = factory.newConnection();
        channel = publisher.createChannel();
    }

    @After
    public void stop() throws Exception {
        publisher.close();
        server.stop();
    }

    private Notification publishAndWait(String code, String value, int before) throws Exception {
        String queue = CloudServerManage.getInstance().getLoginInfoBean().getUserId();
        // Every declare uses the same durable, non-exclusive, non-auto-delete settings, so
        // redeclaring an existing queue succeeds.
        channel.queueDeclare(queue, true, false, false, null);
        // Publishing to the default exchange with the queue name as routing key delivers straight
        // to that queue. The value is spliced in raw, so it must already be JSON.
        channel.basicPublish("", queue, null, ("{\"code\":\"" + code + "\",\"value\":" + value + "}").getBytes(StandardCharsets.UTF_8));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // 100 rounds of a 50 ms idle plus a 50 ms sleep give roughly ten seconds. Only a list
        // larger than before counts as a new notification, and null means none arrived.
        for (int i = 0; i < 100; i++) {
            List<Notification> all = shadowOf(manager).getAllNotifications();
            if (all.size() > before) return all.get(all.size() - 1);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void eachMessageCodeBecomesItsNotificationAndAnUnknownCodeIsIgnored() throws Exception {
        Notification notice = publishAndWait("pushNotifivation", "{\"communityId\":\"c1\",\"noticeTitle\":\"Water off\",\"noticeText\":\"Tuesday 9-12\"}", 0);
        assertNotNull(notice);
        assertEquals("Water off", shadowOf(notice).getContentTitle());
        assertEquals("Tuesday 9-12", shadowOf(notice).getContentText());
        Notification fee = publishAndWait("pushExpenses", "{\"communityId\":\"c1\",\"expensesText\":\"December fee due\"}", 1);
        assertEquals("December fee due", shadowOf(fee).getContentText());
        Notification alarm = publishAndWait("pushAlarmInfo", "{\"warn_type_id\":\"3\",\"detectorstate\":\"1\"}", 2);
        assertEquals("Alarm type 3 detector state 1", shadowOf(alarm).getContentText());
        // An unknown code must not add a fourth notification, so the helper times out and returns
        // null.
        assertEquals(null, publishAndWait("pushUnknown", "{}", 3));
    }

    @Test
    public void aKickOutStopsTheAccountsPush() throws Exception {
        String queue = CloudServerManage.getInstance().getLoginInfoBean().getUserId();
        // Redeclaring the queue reports its consumer count. This waits until the app's consumer is
        // attached, so the later zero shows the kick-out removed it.
        for (int i = 0; i < 100 && channel.queueDeclare(queue, true, false, false, null).getConsumerCount() == 0; i++) Thread.sleep(50);
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("logout", "1")).setup();
        // The count is read as soon as setup returns, so the unsubscribe must happen during the
        // activity's startup.
        assertEquals(0, channel.queueDeclare(queue, true, false, false, null).getConsumerCount());
        assertEquals(null, publishAndWait("pushNotifivation", "{\"communityId\":\"c1\",\"noticeTitle\":\"Gone\"}", 0));
        channel.queuePurge(queue); // the next subscriber would get it
    }
}
