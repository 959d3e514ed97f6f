/*
 * Drives a door-station call through the app's screens under Robolectric. Setup initialises the
 * SDK, starts a cloud session and a DoorStation named "door1", then builds MainActivity. ring()
 * has the door call the signed-in user's token, waits for the door to get "callReply", then polls
 * next() for the started intent and builds RingActivity from it. The test answers, unlocks and
 * hangs up one call, refuses a second, and ends a third with a telephony ringing state, checking
 * each time what the door received. The fields are shared by setup, the helpers and the test, and
 * next() reads intents started through main.
 */
package com.smart.community.cloudtalk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.CloudTalk_Sdk;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.CallActivity;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.activity.MainActivity;
import com.smart.community.cloudtalk.activity.RingActivity;
import com.smart.community.stub.cloud.CloudServerStandIn;

import doorstation.DoorStation;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A door station calls the signed-in app: ring, answer, unlock, hang up, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class IntercomCallTest {
    /**
     * Session server opened by CloudSession.start() in setup and closed in stop().
     */
    private CloudServerStandIn standIn;
    private DoorStation door;
    /**
     * Reassigned before each new ring, so next() also looks at intents started by the current main
     * screen.
     */
    private MainActivity main;

    @Before
    public void signedInWithTheCallModule() throws Exception {
        // this host has no default ringtone: the phone is set to vibrate
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // Grants the permissions up front so the app's permission checks see them as granted
        // during the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The same object is passed as both callback arguments of cloudTalkInit.
        CloudTalkBackInterface callBack = new CloudTalkBackInterface();
        CloudTalk_Sdk.cloudTalkInit(MainApplication.getInstance(), callBack, callBack);
        // The session starts after the SDK is initialised; ring() later reads the user token from
        // CloudServerManage's login info.
        standIn = CloudSession.start();
        door = new DoorStation("door1");
        // setup() runs the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the session's fresh sign-in first expires the old one, which opens the login screen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * JUnit runs this after every test, also after a failed one, so the session server is always
     * stopped.
     */
    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * Polls up to 100 rounds, each idling the main looper for 100 ms and then sleeping 50 ms of
     * real time. The app-wide list of started activities is checked first, then main's, and the
     * first intent found is returned. If none is found within the rounds it returns null.
     */
    private Intent next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An activity started through an activity context is recorded on that activity's
            // shadow and not on the application's, so both are checked.
            if (intent == null) intent = shadowOf(main).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The door gets up to 5000 ms for its "callReply". The RingActivity is built from the same
     * intent so it sees the call's extras.
     */
    private RingActivity ring() throws Exception {
        door.call(CloudServerManage.getInstance().getLoginInfoBean().getUserToken());
        assertNotNull(door.await("callReply", 5000));
        Intent intent = next();
        assertEquals(RingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RingActivity.class, intent).setup().get();
    }

    @Test
    public void doorCallsRingWithTheirNameAndAreAnsweredUnlockedRefusedOrEndedByAGsmCall() throws Exception {
        RingActivity ring = ring();
        assertEquals("Garden Court", ((TextView) ring.findViewById(R.id.buildingName)).getText().toString());
        assertTrue(((TextView) ring.findViewById(R.id.phone_number)).getText().toString().endsWith(" 1-1-1"));
        // Answering must send "pickAsk" to the door and open CallActivity.
        ring.findViewById(R.id.phone_call).performClick();
        assertNotNull(door.await("pickAsk", 5000));
        Intent intent = next();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        CallActivity call = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        call.findViewById(R.id.phone_unlock).performClick();
        // Polls up to 100 rounds of 50 ms idle plus 50 ms sleep until the door has counted an
        // unlock; exactly one is expected.
        for (int i = 0; i < 100 && door.getUnlocks() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, door.getUnlocks());
        // Hanging up from the call screen sends "handUpAsk" to the door.
        call.findViewById(R.id.phone_handup).performClick();
        assertNotNull(door.await("handUpAsk", 5000));

        // the ring screen closes on refusing, and the main screen is in front again
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refusing on a fresh ring screen must also reach the door as "handUpAsk".
        ring().findViewById(R.id.phone_refuse).performClick();
        assertNotNull(door.await("handUpAsk", 5000));
        // a GSM call ringing hangs up the door call (MainApplication's phone-state listener)
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ring screen returned here is not used; only the door's reply is checked after the
        // phone state changes.
        ring();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the shadow call state to ringing with a number notifies the app's registered
        // phone-state listeners.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertNotNull(door.await("handUpAsk", 5000));
    }
}
