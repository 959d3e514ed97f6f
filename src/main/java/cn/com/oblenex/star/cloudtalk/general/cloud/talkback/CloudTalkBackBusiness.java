/*
 * Runs one cloud intercom session at a time as a state machine. It starts outgoing monitors,
 * accepts incoming calls, and handles pick-up, hang-up and a two-step unlock, reporting each
 * change as a TalkBackEvent on the default EventBus. User actions arrive through onMoonEvent;
 * remote messages arrive as raw text in callbackCommandData, pass through CloudTalkBackDataParsing
 * and come back as beans to cloudRecvDeal, which routes them by the current state. Requests to the
 * far side are resent by named ExTimerManage timers that give up after a fixed count, while one
 * shared countdown timer ends ringing, talking or monitoring at a tick limit. onLoginState fills
 * the local identity that outgoing messages carry, so login should come before any session.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.LoginInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserDeviceRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.ICloudDataListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.IConnectStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules.ICloudInterface;
import cn.com.oblenex.star.cloudtalk.general.timer.ExTimerManage;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;
import cn.com.oblenex.star.cloudtalk.general.utils.Md5Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance implementing four callback interfaces, so that the parser, the transport, the
 * server manager and the event bus all call back into the same session state.
 */
public class CloudTalkBackBusiness implements CloudTalkBackDataParsing.CloudRecvCallback, IConnectStateListener, ICloudDataListener, ICloudServerStateListener {
    private final String TAG = CloudTalkBackBusiness.class.getSimpleName();

    /**
     * Parser singleton; the constructor registers this object as its receive callback, so parsed
     * beans come back through cloudRecvDeal.
     */
    private CloudTalkBackDataParsing cloudTalkBackDataParsing = null;

    /**
     * Transport that opens a channel by the peer's user id and closes it; null until
     * setiCloudInterface, and monitoring, talking and their stop methods skip it while null.
     */
    private ICloudInterface iCloudInterface = null;
    /**
     * UI-side callbacks for ringing, room number lookup and unlock results; every use is
     * null-checked, so the state machine also runs without it.
     */
    private ICloudTalkBack iCloudTalkBack = null;

    /**
     * Formatter for callTimeMap on incoming calls; SimpleDateFormat is not thread-safe, and this
     * field is only used from callAskDeal, which always runs under cloudTalkbackLock.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Tick limits for the countdown timer: a ring or pick wait ends after 30 ticks and a talk
     * after 120; monitoring also stops at 30 because startCountDown keeps the ring limit for it.
     */
    private final int RING_TIMEOUT_MAX          = 30;
    private final int TALK_TIMEOUT_MAX          = 2*60;
    private final int MONITOR_TIMEOUT_MAX       = 30;

    /**
     * Created lazily in getInstance; the constructor registers it with EventBus, the parser and
     * the server manager, so only one instance should exist.
     */
    private static CloudTalkBackBusiness instance = null;
    /**
     * Names under which ExTimerManage keeps each timer; register, find and destroy calls must use
     * exactly the same name to reach the same timer.
     */
    private final String        CLOUD_COUNTDOWN_TIMER_NAME = "Cloud_TalkBack_CountDown";
    private final String        CLOUD_MONIOTRASK_TIMER_NAME = "Cloud_TalkBack_MoniotrAsk";
    private final String        CLOUD_HANDUPASK_TIMER_NAME = "Cloud_TalkBack_HandUp";
    private final String        CLOUD_PICK_ASK_TIMER_NAME   = "Cloud_TalkBack_Pick";
    private final String        CLOUD_RANDOM_ASK_TIMER_NAME = "Cloud_TalkBack_RANDOM";
    private final String        CLOUD_UNLOCK_ASK_TIMER_NAME = "Cloud_TalkBack_Unlock";

    /****************************************************/
    private String      currenRoomNumber;
    /**
     * User id of the far side for the current session, and the target of monitor, pick, random and
     * unlock asks.
     */
    private String      currenUserId;
    /**
     * 1 for a monitor this side started, 0 for an incoming call; it decides whether a hang-up
     * while waiting for a pick reply must also close the monitor channel.
     */
    private int         currentTalkType;
    /**
     * One of the CLOUD_STA_* values, read and written by the dispatcher, the user event handler
     * and timer callbacks, normally under cloudTalkbackLock.
     */
    private int         cloudTalkbackState = 0;
    /**
     * Guards state, session and destination fields across the EventBus handler, the transport
     * receive path and the timer callbacks.
     */
    private Object      cloudTalkbackLock = new Object();
    /**
     * Id of the current session: a new UUID for a monitor, the caller's id for an incoming call.
     * Messages carrying another id are ignored or answered busy. It is kept after hang-up, so late
     * messages of the finished session can still be answered in standby.
     */
    private String      cloudTalkbackSessionId = null;
    /**
     * Readable address of the far side, put in every posted event; empty for an incoming call
     * until the device lookup fills it.
     */
    private String      currentDestAddr;
    /**
     * Set by the device lookup on incoming calls and sent with CALL_IN and countdown events; it is
     * not reset between sessions.
     */
    String              productName;

    /**
     * Remote parties of the session. cloudMonitor and callAskDeal each leave exactly one entry,
     * and hang-up replies remove entries until the list is empty.
     */
    private List<CloudRemoteInfo> cloudTalkbackDests = new ArrayList < >();

    /**
     * When false, a new incoming call in standby gets a busy reply; set by the
     * USER_TALKBACK_ENABLE event.
     */
    private boolean     talkbackEnableFlag = true;
    /**
     * Set when the monitor reply is not ok; it selects the hang-up reason when the monitor ask
     * timer gives up.
     */
    private boolean     destBusyFlag = false;
    /**
     * Ticks counted up from 0 by the countdown timer for the ring, talk and monitor phases,
     * compared with the *_MAX limits and pushed close to the limit after a successful unlock.
     */
    private int         mRingCountDown;
    private int         mTalkCountDown;
    private int         mMonitorCountDown;
    /**
     * Talk ticks of this session, counted together with mTalkCountDown but never pushed forward by
     * an unlock.
     */
    private int         talkTimeLong;

    /**
     * Ring and pick-wait ticks of this session; unlike mRingCountDown it is not pushed forward by
     * an unlock.
     */
    private int         callTime;
    private boolean     unLocked = false;
    private boolean     callPickFlag = false;
    /**
     * Start time of the session, formatted as yyyy-MM-dd HH:mm:ss, set when a monitor starts or a
     * call is accepted.
     */
    private String      callTimeMap = "";
    /**
     * Random value from the last random reply; the unlock key is derived from it, and it is resent
     * with every unlock ask.
     */
    private String      randomCode = "";
    /**
     * Unlock stage: 0 idle, 1 waiting for the random reply, 2 waiting for the unlock reply. Each
     * handler only accepts its reply in the matching stage.
     */
    private int         unlockState = 0;


    /*********************************
     ****    云对讲状态
     *********************************/
    public static final int CLOUD_STA_NORMALSTANBY      = 0x00000000;
    /**
     * Session states: WAIT_PICK rings for an incoming call, WAIT_PICK_REPLY waits for the far side
     * to confirm a pick, CALLING and MONITORING hold an open channel, WAIT_MONITOR_REPLY waits for
     * a monitor ask to be accepted, and WAITHANDUPREPLY waits for hang-up replies.
     */
    public static final int CLOUD_STA_WAIT_PICK         = 0x00000001;
    public static final int CLOUD_STA_MONITORING        = 0x00000002;
    public static final int CLOUD_STA_WAIT_MONITOR_REPLY= 0x00000003;
    public static final int CLOUD_STA_WAIT_PICK_REPLY   = 0x00000004;
    public static final int CLOUD_STA_CALLING           = 0x00000005;
    public static final int CLOUD_STA_WAITHANDUPREPLY   = 0x00000006;

    private CloudTalkBackBusiness() {
        cloudTalkBackDataParsing = CloudTalkBackDataParsing.getInstance();
        EventBus.getDefault().register(this);
        cloudTalkBackDataParsing.setRecvCallback(this);
        CloudServerManage.getInstance().setiCloudServerStateListener(this);
    }

    /**
     * Creation is synchronized on the class, so two threads calling at once cannot build two
     * instances.
     */
    public static CloudTalkBackBusiness getInstance() {
        synchronized (CloudTalkBackBusiness.class) {
            if (null == instance) {
                instance = new CloudTalkBackBusiness();
            }
        }
        return instance;
    }

    /**
     * Registers this object for incoming data and connect state on the transport and shares the
     * transport with CloudTalkBackProtocol; the argument must not be null, since its methods are
     * called directly.
     */
    public void setiCloudInterface(ICloudInterface iCloudInterface) {
        this.iCloudInterface = iCloudInterface;
        iCloudInterface.addCloudDataListener(this);
        this.iCloudInterface.addConnectStateListener(this);

        CloudTalkBackProtocol.setiCloudInterface(iCloudInterface);
    }

    public void setiCloudTalkBack(ICloudTalkBack iCloudTalkBack) {
        this.iCloudTalkBack = iCloudTalkBack;
    }

    /**
     * Returns the same field as getCloudTalkBackState, read without taking the lock.
     */
    public int getCloudTalkbackState() {
        return cloudTalkbackState;
    }

    public void setTalkbackEnableFlag(boolean talkbackEnableFlag) {
        this.talkbackEnableFlag = talkbackEnableFlag;
    }

    public int getCloudTalkBackState() {
        return cloudTalkbackState;
    }

    private void setCloudTalkBackState(int cloudTalkbackState) {
        this.cloudTalkbackState = cloudTalkbackState;
    }

    /**
     * Starts an outgoing monitor of one remote. Any active session is first hung up at once,
     * without waiting for replies. It then opens a fresh UUID session with the remote as the only
     * destination, posts a MONITOR event and resends the monitor ask until monitorReplyDeal takes
     * over. It is reached only under cloudTalkbackLock from onMoonEvent.
     */
    private void cloudMonitor(CloudRemoteInfo cloudRemoteInfo) {
        if(cloudTalkbackState != CLOUD_STA_NORMALSTANBY) {
            LogUtil.e(TAG, "cloud talkback is busy!");
            cloudHandUp(true, "normal");//client hand up..first
        }

        // The counters and flags are reset after the forced hang-up, so nothing from the old
        // session carries into this one.
        clearCloudTalkBackInfo();

        destBusyFlag = false;
        // A new id lets late replies to the previous session be told apart from replies to this
        // one.
        cloudTalkbackSessionId = UUID.randomUUID().toString();

        currentDestAddr = cloudRemoteInfo.getDestAddr();
        currenUserId    = cloudRemoteInfo.getUserId();
        // 1: monitor, 0: incoming call
        currentTalkType = 1;
        cloudTalkbackState = CLOUD_STA_WAIT_MONITOR_REPLY;

        // Local formatter with the same pattern as the field df.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        callTimeMap = df.format(new Date());

        cloudTalkbackDests.clear();
        cloudTalkbackDests.add(new CloudRemoteInfo(currentDestAddr, currenUserId));

        // The room number comes from the UI callback for this address; null becomes an empty
        // string, so the monitor ask always sends a string.
        if(iCloudTalkBack != null) {
            currenRoomNumber = iCloudTalkBack.getFixRoomNumber(currentDestAddr);
            if(currenRoomNumber == null) {
                currenRoomNumber = "";
            }
            LogUtil.d(TAG, "currenRoomNumber:" + currenRoomNumber);
        }

        try {
            JSONObject json = new JSONObject();
            json.put("EVENT_MODULE_NAME", CloudTalkBackBusiness.class.getSimpleName());
            json.put("EVENT_TYPE", "MONITOR");
            json.put("DEST", currentDestAddr);
            json.put("CALL_TYPE", currentTalkType);
            TalkBackEvent event = new TalkBackEvent(json);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Counts 1 to 3 each resend the monitor ask. Count 4 is reached only if monitorReplyDeal
        // has not destroyed this timer, and it hangs up politely with a reason chosen by
        // destBusyFlag. The callback takes the lock itself because it runs from the timer, not
        // from a locked caller.
        ExTimerManage.registerExTimer(CLOUD_MONIOTRASK_TIMER_NAME, 4, 0, 3000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timerName, int count) {
                synchronized (cloudTalkbackLock) {
                    switch (count) {
                        case 1:
                        case 2:
                        case 3:
                            CloudTalkBackProtocol.cloudSendMonitorAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId,
                                    currenUserId, CloudTalkBackProtocol.localAppAccount, currenRoomNumber);
                            break;

                        case 4:
                            String reason = "HandUp No Answer";
                            if(destBusyFlag) {
                                reason = "HandUp Busy";
                            }
                            cloudHandUp(false, reason);
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Ends the session from this side. The first switch releases what the state holds: the
     * channel, the ring, or a pending ask timer. Standby returns at once, and a second hang-up
     * while waiting for replies just drops to standby. With immediateRestorationFlag true it sends
     * hang-up asks marked error once and returns to standby; otherwise it marks them normal, waits
     * in WAITHANDUPREPLY and resends until handUpReplyDeal empties the list. Both paths then post
     * HAND_UP with msg as TYPE.
     */
    private void cloudHandUp(boolean immediateRestorationFlag, String msg) {
        LogUtil.d(TAG, "cloudHandUp,state-->"+cloudTalkbackState);
        switch (cloudTalkbackState) {
            case CLOUD_STA_MONITORING:
                stopMonitor();
                break;

            case CLOUD_STA_CALLING:
                stopTalk();
                break;

            case CLOUD_STA_WAIT_MONITOR_REPLY:
                ExTimerManage.destoryExTimer(CLOUD_MONIOTRASK_TIMER_NAME);
                break;

            case CLOUD_STA_WAIT_PICK:
                stopRing();
                break;

            case CLOUD_STA_WAIT_PICK_REPLY:
                // A pick reply may be awaited after a monitor was picked; the monitor channel is
                // then still open and must be closed too.
                if(currentTalkType == 1) {
                    stopMonitor();
                }
                ExTimerManage.destoryExTimer(CLOUD_PICK_ASK_TIMER_NAME);
                break;

            case CLOUD_STA_WAITHANDUPREPLY://immediate return to normal standby status
                ExTimerManage.destoryExTimer(CLOUD_HANDUPASK_TIMER_NAME);
                cloudTalkbackState = CLOUD_STA_NORMALSTANBY;
                return;

            default:
                return;
        }

        // Any unlock in progress belongs to this session and is abandoned with it.
        cloudCancelUnlock();

        if (immediateRestorationFlag) {
            cloudTalkbackState = CLOUD_STA_NORMALSTANBY;

            // The asks are sent once and the destinations cleared right after, so hang-up replies
            // that still arrive find the state in standby and are dropped there.
            for(int i=0; i < cloudTalkbackDests.size(); i++) {
                CloudTalkBackProtocol.cloudSendHandUpAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId,
                        cloudTalkbackDests.get(i).getUserId(), "error");
            }
            cloudTalkbackDests.clear();
        } else {
            cloudTalkbackState = CLOUD_STA_WAITHANDUPREPLY;
            for(int i=0; i < cloudTalkbackDests.size(); i++) {
                CloudTalkBackProtocol.cloudSendHandUpAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId,
                        cloudTalkbackDests.get(i).getUserId(), "normal");
            }

            // Counts 1 to 3 resend only to parties that have not replied yet, since
            // handUpReplyDeal removes each replier from the list; count 4 forces standby even if
            // some never answered. Example: one destination that never replies gets the ask four
            // times, once right now and three times from the timer, before standby.
            ExTimerManage.registerExTimer(CLOUD_HANDUPASK_TIMER_NAME, 4, 0, 3000, new ExTimerManage.TimerRun() {
                @Override
                public void run(String timerName, int count) {
                    switch (count) {
                        case 1:
                        case 2:
                        case 3:
                            synchronized (cloudTalkbackLock) {
                                for(int i=0; i < cloudTalkbackDests.size(); i++) {
                                    CloudTalkBackProtocol.cloudSendHandUpAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId,
                                            cloudTalkbackDests.get(i).getUserId(), "normal");
                                }
                            }
                            break;

                        case 4:
                            synchronized (cloudTalkbackLock) {
                                LogUtil.w(TAG, "cloud wait handup reply timeout!");
                                cloudTalkbackState = CLOUD_STA_NORMALSTANBY;
                                cloudTalkbackDests.clear();
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        }

        // The event carries currentDestAddr and currentTalkType of the session being ended;
        // neither is cleared here.
        try {
            JSONObject json = new JSONObject();
            json.put("EVENT_MODULE_NAME", CloudTalkBackBusiness.class.getSimpleName());
            json.put("EVENT_TYPE", "HAND_UP");
            json.put("DEST", currentDestAddr);
            json.put("TYPE", msg);
            json.put("CALL_TYPE", currentTalkType);
            TalkBackEvent event = new TalkBackEvent(json);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the session on the local side. From WAIT_PICK it stops the ring; from MONITORING it
     * keeps the open channel; any other state ignores the pick. It then waits in WAIT_PICK_REPLY,
     * resending the pick ask until pickReplyDeal destroys the timer.
     */
    private void cloudPick() {
        LogUtil.d(TAG, "cloudPick...");
        switch (cloudTalkbackState) {
            case CLOUD_STA_WAIT_PICK:
                stopRing();
                break;

            // The countdown keeps running here, so after a monitor is picked the ticks spent
            // waiting for the pick reply count against the ring limit, starting from
            // mRingCountDown 0.
            case CLOUD_STA_MONITORING:
                break;

            case CLOUD_STA_CALLING:
            case CLOUD_STA_WAIT_MONITOR_REPLY:
            case CLOUD_STA_WAIT_PICK_REPLY:
            case CLOUD_STA_NORMALSTANBY:
            case CLOUD_STA_WAITHANDUPREPLY:
            default:
                return;
        }

        cloudTalkbackState = CLOUD_STA_WAIT_PICK_REPLY;

        // Count 4 is reached only if no pick reply destroyed the timer first, and it hangs up
        // politely with No Answer; like the other retry timers, the callback runs under the lock.
        ExTimerManage.registerExTimer(CLOUD_PICK_ASK_TIMER_NAME, 4, 0, 3000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timerName, int count) {
                synchronized (cloudTalkbackLock) {
                    switch (count) {
                        case 1:
                        case 2:
                        case 3:
                            CloudTalkBackProtocol.cloudSendPickAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, currenUserId);
                            break;

                        case 4:
                            LogUtil.e(TAG, "wait pick reply timeout!");
                            cloudHandUp(false, "HandUp No Answer");
                            break;

                        default:
                            break;
                    }
                }
            }
        });

    }

    /**
     * First unlock step: ask the far side for a random value. A second unlock during one in
     * progress is ignored because unlockState is no longer 0. The timer sends on count 1; if
     * randomReplyDeal has not destroyed it by count 2, the unlock fails, the UI is told, the stage
     * returns to 0 and an UNLOCK false event is posted.
     */
    private void cloudUnlock() {
        LogUtil.d(TAG, "cloudUnlock...");
        if (unlockState == 0) {
            unlockState = 1;
            ExTimerManage.registerExTimer(CLOUD_RANDOM_ASK_TIMER_NAME, 2, 0, 3000,
                    new ExTimerManage.TimerRun() {
                        @Override
                        public void run(String timerName, int count) {
                            synchronized (cloudTalkbackLock) {
                                switch (count) {
                                    case 1:
                                        CloudTalkBackProtocol.cloudSendRandomAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId,
                                                currenUserId);
                                        break;

                                    case 2:
                                        LogUtil.e(TAG, "random request fail...");
                                        if (iCloudTalkBack != null) {
                                            iCloudTalkBack.onUnLockResult(false);
                                        }
                                        unlockState = 0;

                                        try {
                                            JSONObject json = new JSONObject();
                                            json.put("EVENT_MODULE_NAME", CloudTalkBackBusiness.class.getSimpleName());
                                            json.put("EVENT_TYPE", "UNLOCK");
                                            json.put("RESULT", false);
                                            json.put("DEST", currentDestAddr);
                                            TalkBackEvent event = new TalkBackEvent(json);
                                            EventBus.getDefault().post(event);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        break;

                                    default:
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Resets the unlock stage and destroys both unlock timers, whichever step was running; every
     * hang-up path that ends a live session calls it.
     */
    private void cloudCancelUnlock() {
        LogUtil.d(TAG, "cloudCancelUnlock...");

        unlockState = 0;
        ExTimerManage.destoryExTimer(CLOUD_RANDOM_ASK_TIMER_NAME);
        ExTimerManage.destoryExTimer(CLOUD_UNLOCK_ASK_TIMER_NAME);
    }

    /**
     * Starts the shared tick timer unless one already runs, so a phase that starts while it is
     * still running keeps the same timer and counters. Each tick advances only the counter of the
     * current state and hangs up with HandUp TimeOut once it reaches the limit; otherwise it posts
     * the remaining ticks. Example: on the 5th ringing tick tmp is 5 and COUNT is 30 - 5 = 25; on
     * the 30th tick 30 >= 30 ends the call.
     */
    private void startCountDown() {
        if (ExTimerManage.exTimers_find(CLOUD_COUNTDOWN_TIMER_NAME) != null) {
            return;
        }
        LogUtil.d(TAG, "cloud startCountDown...");
        ExTimerManage.registerExTimer(CLOUD_COUNTDOWN_TIMER_NAME, 0, 1000, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timerName, int tick) {
                synchronized (cloudTalkbackLock) {
                    int tmp = 0;
                    int max = RING_TIMEOUT_MAX;
                    String eventType = "RING_COUNT";

                    switch (cloudTalkbackState) {
                        case CLOUD_STA_WAIT_PICK_REPLY:
                            tmp = ++mRingCountDown;
                            callTime++;
                            break;

                        case CLOUD_STA_WAIT_PICK:
                            tmp = ++mRingCountDown;
                            callTime++;
                            break;

                        case CLOUD_STA_CALLING:
                            tmp = ++mTalkCountDown;
                            talkTimeLong++;
                            max = TALK_TIMEOUT_MAX;
                            eventType = "TALK_COUNT";
                            break;

                        case CLOUD_STA_MONITORING:
                            tmp = ++mMonitorCountDown;
                            eventType = "MONITOR_COUNT";
                            break;

                        // Any other state leaves the counters alone; the timer itself keeps
                        // running until stopCountDown destroys it.
                        default:
                            return;
                    }

                    if (tmp >= max) {
                        LogUtil.d(TAG, "count down timeout");
                        cloudHandUp(false, "HandUp TimeOut");
                    } else {
                        int countdown = max - tmp;
                        LogUtil.d(TAG, "cloud count down:" + countdown);

                        try {
                            JSONObject json = new JSONObject();
                            json.put("EVENT_MODULE_NAME", CloudTalkBackBusiness.class.getSimpleName());
                            json.put("EVENT_TYPE", eventType);
                            json.put("DEST", currentDestAddr);
                            json.put("COUNT", countdown);
                            json.put("PRODUCTNAME", productName);
                            TalkBackEvent event = new TalkBackEvent(json);
                            EventBus.getDefault().post(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stopping only destroys the timer; the counters keep their values until
     * clearCloudTalkBackInfo.
     */
    private void stopCountDown() {
        ExTimerManage.destoryExTimer(CLOUD_COUNTDOWN_TIMER_NAME);
    }

    /**
     * Resets per-session counters and flags, only at the start of a new monitor or an accepted
     * call, so after a hang-up the last values remain.
     */
    private void clearCloudTalkBackInfo() {
        mRingCountDown = 0;
        mTalkCountDown = 0;
        mMonitorCountDown = 0;
        callTime = 0;
        talkTimeLong = 0;

        unLocked = false;
        callPickFlag = false;
    }

    /**
     * Starts the countdown, then opens the channel to the first destination; the list must hold an
     * entry, which cloudMonitor provides before this runs.
     */
    private void monitoring() {
        startCountDown();
        if(iCloudInterface != null) {
            iCloudInterface.connect(cloudTalkbackDests.get(0).getUserId());
        }
    }

    /**
     * Also used to close a talk that began as a monitor; stopTalk does the same two steps.
     */
    private void stopMonitor() {
        stopCountDown();
        if(iCloudInterface != null) {
            iCloudInterface.disconnect();
        }
    }

    /**
     * Starts the countdown that limits the ring to RING_TIMEOUT_MAX ticks, then lets the UI ring.
     */
    private void ringing() {
        startCountDown();
        if(iCloudTalkBack != null) {
            iCloudTalkBack.starRing();
        }
    }

    /**
     * Stopping the ring also destroys the countdown, so a later talking() starts a fresh timer.
     */
    private void stopRing() {
        stopCountDown();
        if(iCloudTalkBack != null) {
            iCloudTalkBack.stopRing();
        }
    }

    /**
     * Same steps as monitoring: after a monitor the running countdown is kept, after a ring a new
     * one starts, and the counter used follows the state, which becomes CALLING.
     */
    private void talking() {
        startCountDown();
        if(iCloudInterface != null) {
            iCloudInterface.connect(cloudTalkbackDests.get(0).getUserId());
        }
    }

    private void stopTalk() {
        stopCountDown();
        if(iCloudInterface != null) {
            iCloudInterface.disconnect();
        }
    }

    /**
     * Linear search by user id; every entry must have a non-null user id, because equals is called
     * on it.
     */
    private boolean cloudTalkbackDestsFind(String userId) {
        for(int i=0; i < cloudTalkbackDests.size(); i++) {
            if(cloudTalkbackDests.get(i).getUserId().equals(userId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same search as cloudTalkbackDestsFind, but returns the matching entry, or null when no user
     * id matches.
     */
    private CloudRemoteInfo cloudTalkbackDestsFind2(String userId) {
        for(int i=0; i < cloudTalkbackDests.size(); i++) {
            if(cloudTalkbackDests.get(i).getUserId().equals(userId)) {
                return cloudTalkbackDests.get(i);
            }
        }

        return null;
    }

    /**
     * On ok, the ask timer is destroyed before the channel opens, so a late count cannot hang up a
     * working monitor. Any other result marks the far side busy and hangs up at once, which also
     * destroys the ask timer and sends hang-up asks marked error.
     */
    private void monitorReplyDeal(CloudTalkBackDataBean dataBean) {
        if(dataBean.getResult().equals("ok")) {
            ExTimerManage.destoryExTimer(CLOUD_MONIOTRASK_TIMER_NAME);
            monitoring();
            cloudTalkbackState = CLOUD_STA_MONITORING;
        } else {
            destBusyFlag = true;
            cloudHandUp(true, "HandUp Busy");
        }
    }

    /**
     * Answers an incoming call ask. Outside standby, a resent ask of the current session is
     * answered ok again and any other is answered busy; when calls are disabled, the caller is
     * answered busy under its own session id. Otherwise the caller's session is adopted, the
     * caller becomes the only destination, ok is sent and ringing starts in WAIT_PICK. A server
     * lookup of the caller's device then fills currentDestAddr and productName before the CALL_IN
     * event.
     */
    private void callAskDeal(final CloudTalkBackDataBean dataBean) {
        if(!(cloudTalkbackState == CLOUD_STA_NORMALSTANBY)) {
            if(dataBean.getSessionId().equals(cloudTalkbackSessionId)) {
                CloudTalkBackProtocol.cloudSendCallReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                        "ok", CloudTalkBackProtocol.localAppAccount);
            } else {
                CloudTalkBackProtocol.cloudSendCallReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                        "busy", CloudTalkBackProtocol.localAppAccount);
            }

            return;
        }

        if(!talkbackEnableFlag) {
            CloudTalkBackProtocol.cloudSendCallReply(dataBean.getSessionId(), CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                    "busy", CloudTalkBackProtocol.localAppAccount);
            return;
        }

        clearCloudTalkBackInfo();

        callTimeMap = df.format(new Date());

        cloudTalkbackSessionId = dataBean.getSessionId();
        currentTalkType = 0;
        // The address is unknown until the device lookup answers, so events posted before then
        // carry an empty DEST.
        currentDestAddr = "";

        cloudTalkbackDests.clear();
        cloudTalkbackDests.add(new CloudRemoteInfo(currentDestAddr, dataBean.getSource()));

        currenUserId = dataBean.getSource();

        CloudTalkBackProtocol.cloudSendCallReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                "ok", CloudTalkBackProtocol.localAppAccount);
        ringing();
        cloudTalkbackState = CLOUD_STA_WAIT_PICK;
        LogUtil.d(TAG, "new call in -->"+ currenUserId);

        // The lookup answers later, so the callback takes the lock and drops its result if the
        // session changed, ended or is being hung up in the meantime.
        CloudServerRequest.getUserDevInfo(currenUserId, new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet baseRet) {
                synchronized (cloudTalkbackLock) {
                if(!dataBean.getSessionId().equals(cloudTalkbackSessionId) || cloudTalkbackState == CLOUD_STA_NORMALSTANBY
                        || cloudTalkbackState == CLOUD_STA_WAITHANDUPREPLY) {
                    return;
                }
                UserDeviceRet retBean = (UserDeviceRet) baseRet;
                // Only result code 10000 with a device fills the address; otherwise CALL_IN is
                // still posted with the empty address.
                if(retBean != null && retBean.getResultCode().equals("10000")) {
                    if (retBean.getUserDevice() != null) {
                        currentDestAddr = retBean.getUserDevice().getCommunityName();
                        // Two address forms: community:OS:building-unit-device for the matched
                        // device type, otherwise community:GS:device, with fixed name markers
                        // replaced by a dash or removed. Example: community C and building 1, unit
                        // 2 and device 3, each with its marker, gives C:OS:1-2-3.
                        if(retBean.getUserDevice().getDeviceTypeName().equals("门口机")){
                            currentDestAddr += ":OS";
                            currentDestAddr += ":" + retBean.getUserDevice().getBuildingName().replace("栋", "-");
                            currentDestAddr += retBean.getUserDevice().getUnitName().replace("单元", "-");
                            currentDestAddr += retBean.getUserDevice().getDeviceName().replace("号", "");
                        }else{
                            currentDestAddr += ":GS";
                            currentDestAddr += ":" + retBean.getUserDevice().getDeviceName().replace("号", "");
                        }

                        productName = retBean.getUserDevice().getProductName();
                    }
                }
                LogUtil.d(TAG, "new call addr -->"+ currentDestAddr);

                try {
                    JSONObject json = new JSONObject();
                    // TAG holds the same simple class name that the other events use as module
                    // name.
                    json.put("EVENT_MODULE_NAME", TAG);
                    json.put("EVENT_TYPE", "CALL_IN");
                    json.put("DEST", currentDestAddr);
                    json.put("CALLTYPE", currentTalkType);
                    json.put("PRODUCTNAME", productName);
                    TalkBackEvent event = new TalkBackEvent(json);
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                }
            }
        });
    }

    /**
     * Handles a hang-up asked by the far side, after the caller has checked session and sender.
     * The switch releases the state's resources. While this side is itself waiting for hang-up
     * replies, it only answers ok and keeps waiting. Otherwise it cancels any unlock, answers ok,
     * returns to standby and posts HAND_UP with HandUp Normal, leaving the destination list as it
     * is.
     */
    private void handUpAskDeal(CloudTalkBackDataBean dataBean) {
        switch (cloudTalkbackState) {
            case CLOUD_STA_WAIT_PICK:
                stopRing();
                break;

            case CLOUD_STA_MONITORING:
                stopMonitor();
                break;

            case CLOUD_STA_WAIT_MONITOR_REPLY:
                ExTimerManage.destoryExTimer(CLOUD_MONIOTRASK_TIMER_NAME);
                break;

            case CLOUD_STA_WAIT_PICK_REPLY:
                ExTimerManage.destoryExTimer(CLOUD_PICK_ASK_TIMER_NAME);
                if(currentTalkType == 1) {
                    stopMonitor();
                }
                break;

            case CLOUD_STA_CALLING:
                stopTalk();
                break;

            case CLOUD_STA_WAITHANDUPREPLY:
                CloudTalkBackProtocol.cloudSendHandUpReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                        "ok");
                return;

            default:
                return;
        }

        cloudCancelUnlock();

        CloudTalkBackProtocol.cloudSendHandUpReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                "ok");
        setCloudTalkBackState(CLOUD_STA_NORMALSTANBY);


        try {
            JSONObject json = new JSONObject();
            json.put("EVENT_MODULE_NAME", CloudTalkBackBusiness.class.getSimpleName());
            json.put("EVENT_TYPE", "HAND_UP");
            json.put("DEST", currentDestAddr);
            json.put("TYPE", "HandUp Normal");
            json.put("CALL_TYPE", currentTalkType);
            TalkBackEvent event = new TalkBackEvent(json);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the replying party; only when every party has answered does it stop the retry timer
     * and return to standby. waitHangUpReplyDeal checks membership first, so an entry is found
     * here.
     */
    private void handUpReplyDeal(CloudTalkBackDataBean dataBean) {
        cloudTalkbackDests.remove(cloudTalkbackDestsFind2(dataBean.getSource()));
        LogUtil.d(TAG, "handup reply, remote count:"+cloudTalkbackDests.size());

        //release resources
        if(cloudTalkbackDests.size() == 0) {
            ExTimerManage.destoryExTimer(CLOUD_HANDUPASK_TIMER_NAME);

            cloudTalkbackState = CLOUD_STA_NORMALSTANBY;
        }
    }

    /**
     * The pick is confirmed: stop resending the pick ask, open the channel, move to CALLING, then
     * post TALKING.
     */
    private void pickReplyDeal(CloudTalkBackDataBean dataBean) {
        ExTimerManage.destoryExTimer(CLOUD_PICK_ASK_TIMER_NAME);
        talking();
        cloudTalkbackState = CLOUD_STA_CALLING;

        try {
            JSONObject json = new JSONObject();
            json.put("EVENT_MODULE_NAME", CloudTalkBackBusiness.class.getSimpleName());
            json.put("EVENT_TYPE", "TALKING");
            json.put("DEST", currentDestAddr);
            TalkBackEvent event = new TalkBackEvent(json);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second unlock step, accepted only while waiting for the random value. The random is stored,
     * the stage moves to 2 and the key is Md5Utils.encode of the random. Counts 1 to 3 send the
     * unlock ask; count 4 is reached only if unlockReplyDeal has not destroyed the timer, and it
     * reports failure and resets the stage.
     */
    private void randomReplyDeal(CloudTalkBackDataBean dataBean) {
        if(unlockState == 1) {
            ExTimerManage.destoryExTimer(CLOUD_RANDOM_ASK_TIMER_NAME);
            randomCode = dataBean.getRandom();

            unlockState = 2;
            final String unLockKey = Md5Utils.encode(randomCode);
            ExTimerManage.registerExTimer(CLOUD_UNLOCK_ASK_TIMER_NAME, 4, 0, 3000,
                    new ExTimerManage.TimerRun() {
                        @Override
                        public void run(String timerName, int count) {
                            synchronized (cloudTalkbackLock) {
                                switch (count) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        CloudTalkBackProtocol.cloudSendUnlockAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, currenUserId,
                                                randomCode, unLockKey, CloudTalkBackProtocol.localAppAccount, "");
                                        break;

                                    case 4:
                                        LogUtil.d(TAG, "unlock request fail");
                                        if (iCloudTalkBack != null) {
                                            iCloudTalkBack.onUnLockResult(false);
                                        }
                                        unlockState = 0;

                                        try {
                                            JSONObject json = new JSONObject();
                                            json.put("EVENT_MODULE_NAME", CloudTalkBackBusiness.class.getSimpleName());
                                            json.put("EVENT_TYPE", "UNLOCK");
                                            json.put("RESULT", false);
                                            json.put("DEST", currentDestAddr);
                                            TalkBackEvent event = new TalkBackEvent(json);
                                            EventBus.getDefault().post(event);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Final unlock step, accepted only in stage 2. On success the counter of the current phase is
     * raised so that the session ends a few ticks later: ring or pick wait to 25 of 30 and
     * monitoring to 25 of 30 leave 5 ticks, and talking to 115 of 120 also leaves 5. A counter
     * already past that point is not moved back. The result then goes to the UI callback and an
     * UNLOCK event.
     */
    private void unlockReplyDeal(CloudTalkBackDataBean dataBean) {
        if (unlockState == 2) {
            ExTimerManage.destoryExTimer(CLOUD_UNLOCK_ASK_TIMER_NAME);

            boolean result = dataBean.getResult().equals("ok");
            if (result) {
                switch (getCloudTalkbackState()) {
                    case CLOUD_STA_WAIT_PICK:
                    case CLOUD_STA_WAIT_PICK_REPLY:
                        if(mRingCountDown < 25) {
                            mRingCountDown = 25;
                        }
                        break;

                    case CLOUD_STA_MONITORING:
                        if(mMonitorCountDown < 25) {
                            mMonitorCountDown = 25;
                        }
                        break;

                    case CLOUD_STA_CALLING:
                        if(mTalkCountDown < 115) {
                            mTalkCountDown = 115;
                        }
                        break;

                    default:
                        return;
                }

                LogUtil.d(TAG, "cloud unlock success");
                if(iCloudTalkBack != null) {
                    iCloudTalkBack.onUnLockResult(true);
                }
            } else {
                LogUtil.d(TAG, "cloud unlock fail");
                if(iCloudTalkBack != null) {
                    iCloudTalkBack.onUnLockResult(false);
                }
            }

            unlockState = 0;

            try {
                JSONObject json = new JSONObject();
                json.put("EVENT_MODULE_NAME", CloudTalkBackBusiness.class.getSimpleName());
                json.put("EVENT_TYPE", "UNLOCK");
                json.put("RESULT", result);
                json.put("DEST", currentDestAddr);
                TalkBackEvent event = new TalkBackEvent(json);
                EventBus.getDefault().post(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles messages when no session is active. A call ask may start a session. A hang-up ask or
     * a monitor reply for the last finished session is still answered, so the far side stops
     * resending or closes a monitor it has just accepted. Everything else is dropped.
     */
    private void normalStanbyDeal(CloudTalkBackDataBean dataBean) {
        LogUtil.i(TAG, "normalStanbyDeal:"+dataBean.getSource()+","+dataBean.getAction());
        switch (dataBean.getAction()) {
            case "callAsk":
                callAskDeal(dataBean);
                break;

            case "handUpAsk":
                if(dataBean.getSessionId().equals(cloudTalkbackSessionId)) {
                    CloudTalkBackProtocol.cloudSendHandUpReply(dataBean.getSessionId(), CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                            "ok");
                }
                break;

            case "monitorReply":
                if(dataBean.getSessionId().equals(cloudTalkbackSessionId)) {
                    CloudTalkBackProtocol.cloudSendHandUpAsk(dataBean.getSessionId(), CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                            "normal");
                }
                break;

            default:
                break;
        }
    }

    /**
     * While a monitor ask is pending, only its reply or a hang-up from the same session and
     * destination are taken; call asks are ignored in this state.
     */
    private void waitMonitorReplyDeal(CloudTalkBackDataBean dataBean) {
        LogUtil.i(TAG, "waitMonitorReplyDeal:"+dataBean.getSource()+","+dataBean.getAction());
        switch (dataBean.getAction()) {
            case "monitorReply":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    monitorReplyDeal(dataBean);
                }
                break;

            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    handUpAskDeal(dataBean);
                }
                break;

            default:
                break;
        }
    }

    /**
     * While a pick is being confirmed: the pick reply, unlock replies and hang-ups of this session
     * are accepted, monitor asks from anyone are answered busy under the asker's session id, and
     * call asks are ignored.
     */
    private void waitPickReplyDeal(CloudTalkBackDataBean dataBean) {
        LogUtil.i(TAG, "waitPickReplyDeal:"+dataBean.getSource()+","+dataBean.getAction());
        switch (dataBean.getAction()) {
            case "pickReply":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    pickReplyDeal(dataBean);
                }
                break;

            case "monitorAsk":
                CloudTalkBackProtocol.cloudSendMonitorReply(dataBean.getSessionId(), CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                        "busy");
                break;

            case "randomReply":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    randomReplyDeal(dataBean);
                }
                break;

            case "unlockReply":
                if ((cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource()))) {
                    unlockReplyDeal(dataBean);
                }
                break;

            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    handUpAskDeal(dataBean);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Same filter as waitPickReplyDeal, except that no pick reply is expected while still ringing.
     */
    private void waitPickDeal(CloudTalkBackDataBean dataBean) {
        LogUtil.i(TAG, "waitPickDeal:"+dataBean.getSource()+","+dataBean.getAction());
        switch (dataBean.getAction()) {
            case "monitorAsk":
                CloudTalkBackProtocol.cloudSendMonitorReply(dataBean.getSessionId(), CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                        "busy");
                break;

            case "randomReply":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    randomReplyDeal(dataBean);
                }
                break;

            case "unlockReply":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    unlockReplyDeal(dataBean);
                }
                break;

            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    handUpAskDeal(dataBean);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Talking accepts unlock replies and hang-ups, and turns away monitor asks. A hang-up ask is
     * only taken from the first destination, the user id the channel was opened with.
     */
    private void callingDeal(CloudTalkBackDataBean dataBean) {
        LogUtil.i(TAG, "callingDeal:"+dataBean.getSource()+","+dataBean.getAction());
        switch (dataBean.getAction()) {
            case "monitorAsk":
                CloudTalkBackProtocol.cloudSendMonitorReply(dataBean.getSessionId(), CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                        "busy");
                break;

            case "randomReply":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    randomReplyDeal(dataBean);
                }
                break;

            case "unlockReply":
                if ((cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource()))) {
                    unlockReplyDeal(dataBean);
                }
                break;

            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDests.get(0).getUserId().equals(dataBean.getSource())) {
                    handUpAskDeal(dataBean);
                }
                break;

            default:
                break;
        }
    }

    /**
     * An incoming call interrupts a monitor: the monitor is hung up at once, which sets standby,
     * so callAskDeal then treats the call as new, provided calls are enabled.
     */
    private void monitoringDeal(CloudTalkBackDataBean dataBean) {
        LogUtil.i(TAG, "monitoringDeal:"+dataBean.getSource()+","+dataBean.getAction());
        switch (dataBean.getAction()) {
            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDests.get(0).getUserId().equals(dataBean.getSource())) {
                    handUpAskDeal(dataBean);
                }
                break;

            case "randomReply":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    randomReplyDeal(dataBean);
                }
                break;

            case "unlockReply":
                if ((cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource()))) {
                    unlockReplyDeal(dataBean);
                }
                break;

            case "callAsk":
                cloudHandUp(true, "HandUp Interrupt");
                callAskDeal(dataBean);
                break;

            default:
                break;
        }
    }

    /**
     * While waiting for hang-up replies, each reply removes its sender, a crossing hang-up ask is
     * answered ok without leaving the state, and a late monitor reply is answered with a hang-up
     * ask.
     */
    private void waitHangUpReplyDeal(CloudTalkBackDataBean dataBean) {
        LogUtil.i(TAG, "waitHangUpReplyDeal:"+dataBean.getSource()+","+dataBean.getAction());
        switch (dataBean.getAction()) {
            case "handUpReply":
                if(cloudTalkbackSessionId.equals(dataBean.getSessionId())
                        && cloudTalkbackDestsFind(dataBean.getSource())) {
                    handUpReplyDeal(dataBean);
                }
                break;

            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(dataBean.getSessionId()) &&
                        cloudTalkbackDestsFind(dataBean.getSource())) {
                    handUpAskDeal(dataBean);
                }
                break;

            case "monitorReply":
                //late monitor reply: hang up the remote side
                if(dataBean.getSessionId().equals(cloudTalkbackSessionId)) {
                    CloudTalkBackProtocol.cloudSendHandUpAsk(dataBean.getSessionId(), CloudTalkBackProtocol.localUserId, dataBean.getSource(),
                            "normal");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Receives user actions posted on the default EventBus; BACKGROUND mode keeps it off the main
     * thread. Each action runs under the lock, so it cannot interleave with remote messages or
     * timer callbacks. Events this class posts itself are also TalkBackEvents and reach this
     * method, but their EVENT_TYPE values match no case. A missing key makes the JSON getters
     * throw, and the exception is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent(TalkBackEvent event) {
        JSONObject json = event.getMessage();
        try {
            switch (json.get("EVENT_TYPE").toString()) {
                case "USER_MONITOR_EVENT":
                    synchronized (cloudTalkbackLock) {
                        // USER_MONITOR_EVENT must carry a CloudRemoteInfo object under DEST, since
                        // the value is cast to it rather than parsed.
                        CloudRemoteInfo dest = (CloudRemoteInfo)json.get("DEST");
                        cloudMonitor(dest);
                    }
                    break;

                case "USER_HAND_UP":
                    synchronized (cloudTalkbackLock) {
                        LogUtil.v(TAG, "CLOUD USER_HANDUP_EVENT");
                        // FLAG chooses between immediate standby and waiting for hang-up replies,
                        // and TYPE becomes the reason in the HAND_UP event.
                        cloudHandUp(json.getBoolean("FLAG"), json.getString("TYPE"));
                    }
                    break;

                case "USER_PICK_EVENT":
                    synchronized (cloudTalkbackLock) {
                        cloudPick();
                    }
                    break;

                case "USER_UNLOCK":
                    synchronized (cloudTalkbackLock) {
                        cloudUnlock();
                    }
                    break;

                case "USER_TALKBACK_ENABLE":
                    synchronized (cloudTalkbackLock) {
                        setTalkbackEnableFlag(json.getBoolean("Enable"));
                    }
                    break;

                default:
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry for every parsed message: under the lock, it routes the message to the handler of the
     * current state, so each message is judged against one consistent state. It returns 0 for
     * every message.
     */
    @Override
    public int cloudRecvDeal(CloudTalkBackDataBean dataBean) {
        synchronized (cloudTalkbackLock) {
            switch (cloudTalkbackState) {
                case CLOUD_STA_NORMALSTANBY:
                    normalStanbyDeal(dataBean);
                    break;

                case CLOUD_STA_MONITORING:
                    monitoringDeal(dataBean);
                    break;

                case CLOUD_STA_WAIT_MONITOR_REPLY:
                    waitMonitorReplyDeal(dataBean);
                    break;

                case CLOUD_STA_WAIT_PICK_REPLY:
                    waitPickReplyDeal(dataBean);
                    break;

                case CLOUD_STA_WAIT_PICK:
                    waitPickDeal(dataBean);
                    break;

                case CLOUD_STA_CALLING:
                    callingDeal(dataBean);
                    break;

                case CLOUD_STA_WAITHANDUPREPLY:
                    waitHangUpReplyDeal(dataBean);
                    break;

                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * 底层音视频通道连接状态回调
     * @param result
     */
    @Override
    public void callbackAVideoConnectState(int result) {
        // The connect result only reaches the log; the state and timers do not react to it.
        synchronized (cloudTalkbackLock) {
            if (result == 2001) {
                LogUtil.d(TAG, "avchanel connect success!");
            } else if (result == 2000) {
                LogUtil.d(TAG, "avchanel connect erro!");
            }
        }
    }

    /**
     * 接收转发的协议命令
     * @param infoStr
     */
    @Override
    public void callbackCommandData(final String infoStr) {
        // Raw command text from the transport goes to the parser, which hands decoded beans to
        // cloudRecvDeal; the lock is taken there, not here.
        LogUtil.v(TAG, "Cloud recv:"+infoStr);

        cloudTalkBackDataParsing.handleMsg(infoStr);
    }

    /**
     * After a successful login, the account and user id become the local identity sent in protocol
     * messages; other login states leave the previous identity in place.
     */
    @Override
    public void onLoginState(int stateType, String msg) {
        if(stateType == CloudServerManage.SERVER_LOGIN_SUCCESS) {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            CloudTalkBackProtocol.localAppAccount = loginInfoBean.getAccount();
            CloudTalkBackProtocol.localUserId     = loginInfoBean.getUserId();
        }
    }
}
