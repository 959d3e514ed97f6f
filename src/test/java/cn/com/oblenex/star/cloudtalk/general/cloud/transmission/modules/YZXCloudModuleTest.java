/*
 * Exercises YZXCloudModule as the talk-back transport. Each test logs in, wires the module into
 * CloudTalkBackProtocol for sending and into CloudTalkBackDataParsing for receiving, and pairs it
 * with a DoorStation named door1 that places calls and answers them. Parsed messages land in recv
 * and connect states in links, and next and waitFor turn these into blocking checks. Tests cover
 * call setup and the audio-video link, unlocking with the MD5 of the door's random, screenshot and
 * recording files, and failed login and dial.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackControl;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackDataBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackDataParsing;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackProtocol;
import cn.com.oblenex.star.cloudtalk.general.utils.Md5Utils;

import doorstation.DoorStation;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The talk-back signalling and call link through the module, against the door-station stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YZXCloudModuleTest {

    private YZXCloudModule module;
    private DoorStation door;
    /**
     * Every parsed message from the module, in arrival order. next discards those with other
     * actions.
     */
    private final BlockingQueue<CloudTalkBackDataBean> recv = new LinkedBlockingQueue<>();
    /**
     * Every connect state the module reports, in order, so a test can check that the first one was
     * AV_LINKING.
     */
    private final List<Integer> links = new CopyOnWriteArrayList<>();

    @Before
    public void logIn() {
        module = new YZXCloudModule(RuntimeEnvironment.getApplication());
        CloudTalkBackProtocol.setiCloudInterface(module);
        // The callback always returns 0, since add on an unbounded LinkedBlockingQueue either
        // succeeds or throws.
        CloudTalkBackDataParsing.getInstance().setRecvCallback(b -> recv.add(b) ? 0 : 1);
        // Raw module data goes to the parser, which passes decoded beans to the receive callback
        // set above.
        module.addCloudDataListener(d -> CloudTalkBackDataParsing.getInstance().handleMsg(d));
        module.addConnectStateListener(links::add);
        module.login("app1", "app1");
        waitFor(() -> module.getConnectState() == ICloudInterface.SERVER_LOGIN_SUCCESS);
        door = new DoorStation("door1");
    }

    @After
    public void logOut() {
        module.disconnect();
        module.logout();
    }

    /**
     * Waits up to three seconds for each message and skips any with another action. A timeout ends
     * the loop with null, and the assertion then fails with the action as its message.
     */
    private CloudTalkBackDataBean next(String action) throws InterruptedException {
        CloudTalkBackDataBean b;
        do {
            b = recv.poll(3, TimeUnit.SECONDS);
        } while (b != null && !action.equals(b.getAction()));
        assertNotNull(action, b);
        return b;
    }

    /**
     * Polls every 20 ms, at most 150 times (about three seconds), then asserts the condition one
     * final time.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void callAskReachesTheAppWhichPicksAndLinksTheVideo() throws Exception {
        String sid = door.call("app1");
        CloudTalkBackDataBean ask = next("callAsk");
        assertEquals(sid, ask.getSessionId());
        assertEquals("door1", ask.getSource());

        // The app accepts the call, and the door must see result "ok" in its callReply within
        // three seconds.
        CloudTalkBackProtocol.cloudSendCallReply(sid, "app1", "door1", "ok", "13800000000");
        assertEquals("ok", door.await("callReply", 3000).getString("result"));
        CloudTalkBackProtocol.cloudSendPickAsk(sid, "app1", "door1");
        assertEquals("ok", next("pickReply").getResult());

        module.connect("door1");
        waitFor(() -> links.contains(ICloudInterface.AV_LINK_SUCCESS));
        // The link must report AV_LINKING before it reports success.
        assertEquals(ICloudInterface.AV_LINKING, (int) links.get(0));
        module.disconnect();
        waitFor(() -> links.contains(ICloudInterface.AV_DICONNECTING));
    }

    @Test
    public void unlockSendsTheMd5OfTheDoorsRandom() throws Exception {
        String sid = door.call("app1");
        next("callAsk");
        CloudTalkBackProtocol.cloudSendRandomAsk(sid, "app1", "door1");
        String random = next("randomReply").getRandom();
        // The unlock request carries the door's random and its MD5 from Md5Utils. The door must
        // then count exactly one unlock.
        CloudTalkBackProtocol.cloudSendUnlockAsk(sid, "app1", "door1", random, Md5Utils.encode(random), "13800000000", "");
        assertEquals("ok", next("unlockReply").getResult());
        assertEquals(1, door.getUnlocks());
    }

    @Test
    public void screenshotAndRecordingLandWhereTheCallScreenLooks() throws Exception {
        door.call("app1");
        next("callAsk");
        module.connect("door1");
        waitFor(() -> links.contains(ICloudInterface.AV_LINK_SUCCESS));
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // Capture goes through CloudTalkBackControl, which needs the module set as its interface
        // first.
        CloudTalkBackControl.getInstance().setiCloudInterface(module);
        CloudTalkBackControl.getInstance().screenShot(dir.getPath(), "photo_1.jpg");
        CloudTalkBackControl.getInstance().startRecordVideo(dir.getPath() + "/video_1.avi");
        // The photo must have some bytes, while the video file only has to exist.
        waitFor(() -> new File(dir, "photo_1.jpg").length() > 0 && new File(dir, "video_1.avi").exists());
    }

    @Test
    public void failedLoginAndDialToAnAbsentDeviceAreReported() {
        // Logs out first so that the login with an empty password is a fresh attempt, which must
        // end in SERVER_LOGIN_FAIL.
        module.logout();
        module.login("app1", "");
        waitFor(() -> module.getConnectState() == ICloudInterface.SERVER_LOGIN_FAIL);
        // Dialing a device id that no DoorStation was created for must report AV_LINK_FAIL.
        module.connect("nobody");
        waitFor(() -> links.contains(ICloudInterface.AV_LINK_FAIL));
    }
}
