/*
 * Drives MainActivity under Robolectric against a fresh CloudServerStandIn that CloudSession.start
 * brings up and signs the phone user in to before each test. After sign-in, signIn posts a house
 * user record to the server's admin store, linking house h101 to the signed-in user id, so the
 * home tab has a house to load. Each test then builds the activity and checks what it starts or
 * shows. Server replies arrive on other threads, so any check that depends on them goes through
 * CloudSession.waitFor, which idles the main looper for up to ten seconds before it asserts.
 */
package com.smart.community.cloudtalk.activity;

import static com.smart.community.cloudtalk.activity.CloudSession.admin;
import static com.smart.community.cloudtalk.activity.CloudSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import com.alibaba.fastjson.JSONObject;
import com.smart.community.cloudtalk.InitService;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.home.NoticeActivity;
import com.smart.community.cloudtalk.presenter.CloudTalkBackInterface;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.stub.cloud.CloudServerStandIn;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The main screen of a signed-in user: its tabs, the home dashboard and the door stations. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set in signIn and stopped in stop, so each test gets its own server and the port is released
     * before the next test starts.
     */
    private CloudServerStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = CloudSession.start();
        // Posted only after CloudSession.start has waited for SERVER_LOGIN_SUCCESS, so the login
        // info already carries this session's user id for the appUserId field.
        admin("houseUsers", "{\"houseId\":\"h101\",\"houseUserId\":\"hu1\",\"userName\":\"Li\",\"appUserId\":\""
                + CloudServerManage.getInstance().getLoginInfoBean().getUserId() + "\"}");
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void startsTheServiceAndRingsOnAnIncomingCall() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs the activity through create, start and resume; the first service it starts
        // must be InitService.
        assertEquals(InitService.class.getName(), Shadows.shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Posting a CALL_IN event on the default EventBus stands for an incoming call; the screen
        // is expected to open RingActivity and pass the DEST address through unchanged.
        EventBus.getDefault().post(new TalkBackEvent(new org.json.JSONObject()
                .put("EVENT_TYPE", "CALL_IN").put("DEST", "Garden Court:OS:1-1-1")));
        // The ring screen may be started after a thread hop, so the test peeks repeatedly, and
        // getNextStartedActivity on the next line consumes the intent only once it is there.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent ring = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("Garden Court:OS:1-1-1", ring.getStringExtra("DEST"));
    }

    @Test
    public void homeShowsTheCurrentHouseItsBadgeAndOpensItsNotices() throws Exception {
        // Seeds a count of 1 under noticec1, the word notice joined with the community id c1 that
        // is asserted below; the badge is expected to be visible from it.
        SharedPreferencesTool.putInt("noticec1", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView house = activity.findViewById(R.id.house_text);
        waitFor(() -> house.getText().toString().equals("Garden Court 1栋 1单元 101"));
        // Loading the house also stores its community id, which the notice screen receives as an
        // extra.
        assertEquals("c1", SharedPreferencesTool.getString("communityId", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_badge).getVisibility());
        activity.findViewById(R.id.ll_notice).performClick();
        Intent notices = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("c1", notices.getStringExtra("communityId"));
    }

    @Test
    public void homeShowsTheHouseListAgainWhenTheUserComesBack() throws Exception {
        // The controller is kept, rather than only the activity, so the test can pause and resume
        // the same instance.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView house = main.get().findViewById(R.id.house_text);
        waitFor(() -> house.getText().toString().equals("Garden Court 1栋 1单元 101"));
        main.pause();
        AtomicBoolean unbound = new AtomicBoolean();
        // Unbinds hu1, the house user that signIn posted, directly through the request API while
        // the screen is paused; the flag is set only when the reply reports ok.
        CloudServerRequest.deleteHouseNew("hu1", (ok, ret) -> unbound.set(ok));
        waitFor(unbound::get);
        main.resume();
        // Once the screen resumes, the house text must fall back to home_no_house, which shows
        // that the house list is fetched again on resume rather than kept from the first load.
        waitFor(() -> house.getText().toString().equals(main.get().getString(R.string.home_no_house)));
    }

    @Test
    public void devicesUnlockThroughTheMqFunctionAndMonitor() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_machine).performClick();
        // The list view may not exist until the machine tab's content is inflated, so the null
        // check sits inside the wait; one door station is expected.
        waitFor(() -> activity.findViewById(R.id.listView) != null
                && ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        ListView list = activity.findViewById(R.id.listView);
        // the home tab has loaded the houses by now: the room of the station's unit is known
        waitFor(() -> !SharedPreferencesTool.getString("houseName", "").isEmpty());
        // getView with a null convertView builds a detached row from the adapter, which is enough
        // to click its buttons.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.phone_unlock).performClick();
        // The unlock tap reaches the server as one record in its commands store.
        waitFor(() -> standIn.store("commands").size() == 1);
        JSONObject command = standIn.store("commands").get(0);
        assertEquals("unlock", command.getString("code"));
        assertEquals("door1", command.getJSONArray("queueName").getString(0));
        // The command's value field is itself a JSON string, so it is parsed a second time to read
        // roomNumber.
        assertEquals("101", JSONObject.parseObject(command.getString("value")).getString("roomNumber"));

        // The video tap opens CallActivity in monitor mode, addressed to the station's DEST.
        row.findViewById(R.id.phone_video).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("monitor", call.getStringExtra("TYPE"));
        assertEquals("Garden Court:OS:1-1-1", call.getStringExtra("DEST"));
        // the monitor ask carries the room that the address names
        assertEquals("101", new CloudTalkBackInterface().getFixRoomNumber(call.getStringExtra("DEST")));
    }
}
