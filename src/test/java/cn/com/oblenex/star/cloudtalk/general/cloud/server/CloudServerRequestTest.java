/*
 * Drives CloudServerRequest end to end against a local HTTP server, with one test for each group
 * of requests: house binding, contacts, repairs, suggestions, and records with notices. Before
 * each test, signIn selects the local server configuration, marks the session expired, registers
 * the account and logs in, then waits on the shared states queue until login settles on success.
 * Requests go through send, which turns the asynchronous callback into a blocking wait of up to
 * ten seconds, and through ok, which also requires result code "10000" and casts to the type the
 * caller assigns to. The state listener is registered once and feeds every login state into
 * states, which nextState reads.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.NoticeBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionReplyInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnlockPwdRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseNewRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.configuration.bean.ServerConfigBean;
import cn.com.oblenex.star.cloudtalk.general.helper.HttpHelper;

import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.stub.cloud.CloudServerStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each family of cloud requests, as the app sends them, against the stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CloudServerRequestTest {
    /**
     * This account is used to register and log in, and it is passed again as the phone field of
     * later requests. The unlock record seeded in the records test carries it as appAccount.
     */
    private static final String PHONE = "13800000000";
    /**
     * Root of the local server, used to build its admin paths and the expected snapshot URL. It
     * must agree with the file URL of the local server configuration chosen in signIn.
     */
    private static final String BASE = "http://127.0.0.1:18003";
    /**
     * Static because the listener set in signIn stays in the CloudServerManage singleton beyond
     * one test instance. It is cleared before each login and before the expiry check, so states
     * left over from earlier steps are not read.
     */
    private static final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
    /**
     * Keeps the state listener from being set again for each new test instance. Setting it once
     * suffices because the singleton keeps it.
     */
    private static boolean listening;
    private CloudServerStandIn standIn;

    /**
     * One request call: it receives the callback and returns the call's immediate status, which
     * send requires to be 0 before it waits.
     */
    interface Request {
        int send(ICloudServerRequestCallBack callBack);
    }

    @Before
    public void signIn() throws Exception {
        // Handle to this test's local server, stopped again in stopStandIn after the test.
        standIn = CloudSession.standIn();
        if (!listening) {
            CloudServerManage.getInstance().setiCloudServerStateListener((state, code) -> states.add(state));
            listening = true;
        }
        // Reloads the configuration for the application before picking the local entry by its
        // index.
        ConfigManage.init(RuntimeEnvironment.getApplication());
        ConfigManage.getInstance().setCurrentServerConfig(ConfigManage.getInstance().findServerConfigByNameIndex("local 127.0.0.1"));
        // a fresh stand-in knows no session: start from an expired one, as the app would
        CloudServerManage.getInstance().loginOverdue();
        // The registration's result code is not checked, so setup continues whatever it answers,
        // as long as a reply arrives.
        send(cb -> CloudServerRequest.registerAppUser("app", "secret", PHONE, null, cb));
        // Drops states caused by the overdue marking and the registration, so nextState sees only
        // those of this login.
        states.clear();
        CloudServerManage.getInstance().login(PHONE, "pw", "");
        // Login first reports SERVER_LOGINING, which nextState skips. The first state that differs
        // must be success.
        assertEquals(CloudServerManage.SERVER_LOGIN_SUCCESS, nextState(CloudServerManage.SERVER_LOGINING));
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /**
     * Blocks until the callback fires or ten seconds pass, failing with "no reply" otherwise. It
     * returns the second item of the reply, the parsed BaseRet, which may be null as in the
     * refused-upload test. The ok flag is ignored.
     */
    private static BaseRet send(Request request) throws Exception {
        final BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
        assertEquals(0, request.send((ok, ret) -> replies.add(new Object[]{ok, ret})));
        Object[] reply = replies.poll(10, TimeUnit.SECONDS);
        assertNotNull("no reply", reply);
        return (BaseRet) reply[1];
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseRet> T ok(Request request) throws Exception {
        BaseRet ret = send(request);
        assertEquals("10000", ret.getResultCode());
        return (T) ret;
    }

    /**
     * Returns the first queued state that differs from skip, waiting up to ten seconds for each
     * state. Callers pass -1 to take the next state as it comes.
     */
    private static int nextState(int skip) throws Exception {
        Integer state;
        do {
            state = states.poll(10, TimeUnit.SECONDS);
            assertNotNull(state);
        } while (state == skip);
        return state;
    }

    /**
     * The logout request invalidates the token on the server while the client still holds it, so
     * the next house request answers -10001. The manager must turn that into SERVER_LOGIN_OVERDUE,
     * both for the listener and for getLogInState.
     */
    @Test
    public void expiredTokenReachesTheStateListenersAsOverdue() throws Exception {
        assertNotNull(CloudServerManage.getInstance().getLoginInfoBean().getToken());
        ok(cb -> CloudServerRequest.logout(cb));
        // Clears states so the state read next comes from the failing house request and not from
        // the logout.
        states.clear();
        assertEquals("-10001", send(cb -> CloudServerRequest.getHouseListNew(cb)).getResultCode());
        assertEquals(CloudServerManage.SERVER_LOGIN_OVERDUE, nextState(-1));
        assertEquals(CloudServerManage.SERVER_LOGIN_OVERDUE, CloudServerManage.getInstance().getLogInState());
    }

    @Test
    public void houseBoundThenListedWithItsDevicesMembersAndPassword() throws Exception {
        // Binding an unknown house id is refused with 10008 before the real binding to h101.
        assertEquals("10008", send(cb -> CloudServerRequest.bindHouse("0", "nohouse", "Li", "1", "id1", PHONE, "", "0", "0", "", "", "0", cb)).getResultCode());
        ok(cb -> CloudServerRequest.bindHouse("0", "h101", "Li", "1", "id1", PHONE, "", "0", "0", "", "", "0", cb));
        UserHouseNewRet houses = ok(cb -> CloudServerRequest.getHouseListNew(cb));
        assertEquals("Garden Court", houses.getObject().get(0).getCommunityName());
        assertEquals("101", houses.getObject().get(0).getHouseName());
        MachineListRet devices = ok(cb -> CloudServerRequest.getDeviceList(cb));
        assertEquals("d1", devices.getDeviceList().get(0).getDeviceId());
        // Asks which of the user's houses device d1 serves. That house id then goes into the
        // temporary password request.
        UserHouseRet forPwd = ok(cb -> CloudServerRequest.requestHouseListByDevice("d1", cb));
        assertEquals("h101", forPwd.getList().get(0).getHouseId());
        UnlockPwdRet pwd = ok(cb -> CloudServerRequest.requestRandomPassword("d1", "3", "2026-12-17 10:00:00", "h101", cb));
        // The temporary password must be exactly six digits.
        assertTrue(pwd.getRandomPwd().matches("\\d{6}"));
        ContactsListBean members = ok(cb -> CloudServerRequest.getHousePersonList("c1", "h101", cb));
        assertEquals("Li", members.getObject().get(0).getName());
        // The house-user id from the first listing identifies the binding to delete. After the
        // delete the listing must be empty.
        String houseUserId = houses.getObject().get(0).getHouseUserId();
        ok(cb -> CloudServerRequest.deleteHouseNew(houseUserId, cb));
        assertTrue(((UserHouseNewRet) ok(cb -> CloudServerRequest.getHouseListNew(cb))).getObject().isEmpty());
    }

    /**
     * The new contact is taken as the first list entry, so this relies on the list holding nothing
     * else for this user.
     */
    @Test
    public void contactAddedListedGivenAFaceAndDeleted() throws Exception {
        ok(cb -> CloudServerRequest.addCommonPeople("Wang", "0", "id2", "139", "w@x", "", "1", cb));
        ContactsListBean contacts = ok(cb -> CloudServerRequest.getContactsList(cb));
        String peopleId = contacts.getObject().get(0).getPeopleId();
        ok(cb -> CloudServerRequest.updateFace(peopleId, "face/1.jpg", cb));
        contacts = ok(cb -> CloudServerRequest.getContactsList(cb));
        assertEquals("face/1.jpg", contacts.getObject().get(0).getFacePath());
        ok(cb -> CloudServerRequest.deleteCommonPeople(peopleId, cb));
        // A second delete of the same id answers 10010.
        assertEquals("10010", send(cb -> CloudServerRequest.deleteCommonPeople(peopleId, cb)).getResultCode());
    }

    @Test
    public void repairAddedThenListedWithItsPhotoRepliedAndFinished() throws Exception {
        // A small file with known bytes is written so the uploaded photo can be fetched back and
        // compared.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        FileOutputStream out = new FileOutputStream(pic);
        out.write("JPEGDATA".getBytes());
        out.close();
        ok(cb -> CloudServerRequest.addRepairInfo("c1", "Li", PHONE, "h101", "kitchen", "tap leaks",
                Collections.singletonList(pic.getPath()), cb));
        // Status "0" must list the new repair. After submitRepairFinish the same repair id must
        // appear under status "2".
        RepairListRet list = ok(cb -> CloudServerRequest.getRepairList("c1", "0", "1", "20", cb));
        RepairListRet.Items item = list.getItems().get(0);
        assertEquals("tap leaks", item.getInfo());
        ok(cb -> CloudServerRequest.submitRepairProcess("c1", item.getRepairId(), "when?", cb));
        RepairInfoRet info = ok(cb -> CloudServerRequest.getRepairReplyInfo("c1", item.getRepairId(), "1", "99", cb));
        assertEquals("when?", info.getItems().getRepairProcessPoList().get(0).getRepairInfo());
        // The image path in the reply is relative, so the file URL of the current configuration is
        // put in front of it to fetch the upload.
        String photo = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl() + info.getItems().getPics().get(0).getImgPath();
        assertEquals("JPEGDATA", HttpHelper.sendHttpPost(photo, null));
        ok(cb -> CloudServerRequest.submitRepairFinish("c1", item.getRepairId(), cb));
        list = ok(cb -> CloudServerRequest.getRepairList("c1", "2", "1", "20", cb));
        assertEquals(item.getRepairId(), list.getItems().get(0).getRepairId());
    }

    /**
     * Points the upload at a path the server does not serve. The callback must still arrive, with
     * a null result. The finally restores the URL on the configuration object, so later tests use
     * the real upload path.
     */
    @Test
    public void repairUploadRefusedWithAnHttpErrorStillAnswers() throws Exception {
        ServerConfigBean config = ConfigManage.getInstance().getCurrentServerConfig();
        String url = config.getAddRepairInfoUrl();
        config.setAddRepairInfoUrl(BASE + "/repair/noSuchUpload");
        try {
            assertNull(send(cb -> CloudServerRequest.addRepairInfo("c1", "Li", PHONE, "h101", "kitchen", "tap leaks",
                    Collections.<String>emptyList(), cb)));
        } finally {
            config.setAddRepairInfoUrl(url);
        }
    }

    @Test
    public void suggestionAddedListedAndReplied() throws Exception {
        // The suggestion is added and must then appear under status "1", while status "0" must
        // list nothing.
        ok(cb -> CloudServerRequest.addSuggestion("c1", "h101", "Li", PHONE, "1", "noisy lift", cb));
        SuggestionBean list = ok(cb -> CloudServerRequest.suggestionList("c1", "1", "1", "20", cb));
        String id = list.getItems().get(0).getSuggestionId();
        assertTrue(((SuggestionBean) ok(cb -> CloudServerRequest.suggestionList("c1", "0", "1", "20", cb))).getItems().isEmpty());
        ok(cb -> CloudServerRequest.submitSuggestionReply("c1", id, "still noisy", cb));
        SuggestionReplyInfoRet replies = ok(cb -> CloudServerRequest.getSuggestionReplyInfo("c1", id, "1", "99", cb));
        assertEquals("still noisy", replies.getItems().getSuggestionReplyPoList().get(0).getInfo());
    }

    @Test
    public void recordsNoticesAndSnapshotsFromTheCommunitySide() throws Exception {
        // Unlock records, snapshots and notices are seeded through the server's admin paths and
        // then read back through the app's own requests.
        HttpHelper.sendHttpPost(BASE + "/admin/unlockLogs", "{\"unlock_log_id\":\"L1\",\"unlockDt\":\"2026-12-17 09:00:00\",\"appAccount\":\"" + PHONE + "\"}");
        HttpHelper.sendHttpPost(BASE + "/admin/snaps", "{\"unlock_log_id\":\"L1\",\"file_type\":\"1\",\"file_path\":\"snap/L1.jpg\"}");
        HttpHelper.sendHttpPost(BASE + "/admin/notices", "{\"communityId\":\"c1\",\"isDeleted\":\"0\",\"noticeTitle\":\"Water off\"}");
        RecodeRet records = ok(cb -> CloudServerRequest.requestUnlockRecord("2026-12-17", "2026-12-17", cb));
        assertEquals("L1", records.getList().get(0).getUnlock_log_id());
        // A range that does not include the record's day returns an empty list, which shows the
        // record query filters by date.
        assertTrue(((RecodeRet) ok(cb -> CloudServerRequest.requestUnlockRecord("2026-12-18", "2026-12-19", cb))).getList().isEmpty());
        RecordSnapRet snaps = ok(cb -> CloudServerRequest.getRecordSnapInfo("L1", "1", 1, cb));
        // The snapshot's stored relative path comes back prefixed with the server's file URL.
        assertEquals(BASE + "/icloud/file/snap/L1.jpg", ((RecordSnapInfo) snaps.getListFile().get(0)).getFile_path());
        NoticeBean notices = ok(cb -> CloudServerRequest.getNoticeInfo("0", "c1", "20", "1", cb));
        assertEquals("Water off", notices.getItems().get(0).getNoticeTitle());
    }
}
