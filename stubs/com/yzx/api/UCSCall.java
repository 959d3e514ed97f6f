// Stand-in for the UCS voice and video SDK (no registry serves it): plain code that lets the app run; no media.
package com.yzx.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.widget.LinearLayout;

import com.yzx.listenerInterface.CallStateListener;
import com.yzxtcp.TransRelay;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One call at a time to another account of the relay. The callee's answer, a hang-up on either
 * side and a capture are reported to the call state listeners on the relay's thread. No media
 * flows: a capture is a blank frame and a recording an empty file.
 */
public class UCSCall {

    private static final int DIAL_FAIL = 300003;
    private static final int HANG_UP = 300004;
    private static final int REMOTE_HANG_UP = 300005;

    private static final List<CallStateListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile String peer;
    private static volatile String callId = "";
    private static volatile boolean micMute;

    public static void addCallStateListener(CallStateListener listener) {
        listeners.add(listener);
    }

    public static void setCameraPreViewStatu(Context context, boolean flag) {
    }

    public static void setExtAudioTransEnable(Context context, boolean flag) {
    }

    public static void initCameraConfig(Context context, LinearLayout localView, LinearLayout remoteView) {
    }

    public static void dial(CallType type, final String callee, String userData) {
        final String from = UCSManager.getAccount();
        final String id = UUID.randomUUID().toString();
        TransRelay.post(() -> {
            for (CallStateListener l : listeners) {
                l.onConnecting(id);
            }
            if (from == null || peer != null || !TransRelay.call(from, callee)) {
                for (CallStateListener l : listeners) {
                    l.onDialFailed(callee, new UcsReason(DIAL_FAIL, callee + " did not answer"));
                }
                return;
            }
            peer = callee;
            callId = id;
            for (CallStateListener l : listeners) {
                l.onAlerting(id);
            }
            for (CallStateListener l : listeners) {
                l.onAnswer(id, callee);
            }
        });
    }

    public static void hangUp(String id) {
        TransRelay.post(() -> {
            String p = peer;
            if (p == null) {
                return;
            }
            peer = null;
            TransRelay.hangUp(UCSManager.getAccount(), p);
            for (CallStateListener l : listeners) {
                l.onHangUp(callId, new UcsReason(HANG_UP, "hang up"));
            }
        });
    }

    /** The peer ended the call; runs on the relay's thread. */
    public static void remoteHangUp(String from) {
        if (from != null && from.equals(peer)) {
            peer = null;
            for (CallStateListener l : listeners) {
                l.onHangUp(callId, new UcsReason(REMOTE_HANG_UP, from + " hung up"));
            }
        }
    }

    public static void setMicMute(boolean mute) {
        micMute = mute;
    }

    public static boolean isMicMute() {
        return micMute;
    }

    public static void setSpeakerphone(Context context, boolean on) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    public static boolean isSpeakerphoneOn(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    /** Writes the remote picture (a blank frame) to filePath/fileName while in a call. */
    public static void videoCapture(UCSCameraType type, final String filePath, final String fileName) {
        TransRelay.post(() -> {
            if (peer == null) {
                return;
            }
            File file = new File(filePath, fileName);
            file.getParentFile().mkdirs();
            Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                return;
            }
            for (CallStateListener l : listeners) {
                l.onCameraCapture(peer);
            }
        });
    }

    /** Starts a recording of the call into path: the file is made, no frames go in. */
    public static void startVideoRecord(String path, int flag) {
        if (peer == null) {
            return;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopVideoRecord() {
    }

    public static void switchVideoMode(UCSCameraType type) {
    }

    public static void refreshCamera(UCSCameraType type, UCSFrameType frameType) {
    }

    public static void videoUpdateLocalRotation(int local, int remote) {
    }
}
