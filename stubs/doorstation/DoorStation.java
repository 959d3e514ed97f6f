// Stand-in for a door station (a device, not rebuilt): another client of the UCS stand-in's relay
// that speaks the talk-back protocol's Ask/Reply actions and takes the app's video call.
package doorstation;

import com.yzxtcp.TransRelay;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorStation implements TransRelay.Client {

    private final String account;
    private final SecureRandom rnd = new SecureRandom();
    private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    /** The session it is in, with whom; null when free. */
    private volatile String session;
    private volatile String peer;
    private volatile String random;
    private volatile int unlocks;

    public DoorStation(String account) {
        this.account = account;
        TransRelay.attach(account, this);
    }

    public int getUnlocks() {
        return unlocks;
    }

    /** Someone at the door calls the app account: callAsk; returns the session. */
    public String call(String app) {
        session = UUID.randomUUID().toString();
        peer = app;
        send(app, session, "callAsk", null, null);
        return session;
    }

    /** The visitor leaves: handUpAsk, and the video call ends. */
    public void handUp() {
        String p = peer;
        if (p != null) {
            send(p, session, "handUpAsk", "info", "normal");
            TransRelay.hangUp(account, p);
        }
    }

    /** The next message with this action, or null after ms. */
    public JSONObject await(String action, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        for (long left = ms; left > 0; left = end - System.currentTimeMillis()) {
            JSONObject m = received.poll(left, TimeUnit.MILLISECONDS);
            if (m != null && action.equals(m.optString("action"))) {
                return m;
            }
        }
        return null;
    }

    @Override
    public void onData(String from, String data) {
        JSONObject m;
        try {
            m = new JSONObject(data);
        } catch (JSONException e) {
            return;
        }
        received.add(m);
        String sid = m.optString("sessionId");
        boolean mine = sid.equals(session) && from.equals(peer);
        switch (m.optString("action")) {
            case "callReply":
                // A busy app answers with its own session, so the reply is matched by its sender.
                if (from.equals(peer) && !"ok".equals(m.optString("result"))) {
                    session = null;
                }
                break;
            case "pickAsk":
                send(from, sid, "pickReply", "result", mine ? "ok" : "error");
                break;
            case "monitorAsk":
                if (session == null || mine) {
                    session = sid;
                    peer = from;
                    send(from, sid, "monitorReply", "result", "ok");
                } else {
                    send(from, sid, "monitorReply", "result", "busy");
                }
                break;
            case "handUpAsk":
                send(from, sid, "handUpReply", "result", "ok");
                if (mine) {
                    session = null;
                }
                break;
            case "handUpReply":
                if (mine) {
                    session = null;
                }
                break;
            case "randomAsk":
                if (mine) {
                    random = String.format("%06d", rnd.nextInt(1000000));
                    send(from, sid, "randomReply", "random", random);
                }
                break;
            case "unlock":
                String r = random;
                boolean ok = mine && r != null && r.equals(m.optString("random")) && md5(r).equals(m.optString("key"));
                if (ok) {
                    unlocks++;
                    random = null;
                }
                send(from, sid, "unlockReply", "result", ok ? "ok" : "error");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCall(String from) {
        return session != null && from.equals(peer);
    }

    @Override
    public void onHangUp(String from) {
    }

    private void send(String to, String sid, String action, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sid);
            json.put("source", account);
            json.put("destination", to);
            json.put("action", action);
            json.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            if (key != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            return;
        }
        TransRelay.send(account, to, json.toString());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
