// Stand-in for the UCS voice and video SDK (no registry serves it): plain code that lets the app run; no media.
package com.yzx.listenerInterface;

import com.yzx.api.UCSCameraType;
import com.yzxtcp.data.UcsReason;

public interface CallStateListener {
    void onIncomingCall(String callId, String caller, String callee, String sessionId, String userData);

    void onDialFailed(String calledNumber, UcsReason reason);

    void onHangUp(String callId, UcsReason reason);

    void onConnecting(String callId);

    void onAlerting(String callId);

    void onAnswer(String callId, String answerNumber);

    void onRemoteCameraMode(UCSCameraType type);

    void onDTMF(int code);

    void onCameraCapture(String number);

    void onNetWorkState(int type, String state);

    void singlePass(int flag);

    void initPlayout(int channels, int sr, int bitBerSample);

    int writePlayoutData(byte[] lin, int max);

    void initRecording(int channels, int sr, int bitBerSample);

    int readRecordingData(byte[] lin, int max);

    void onTransPreviewImg(String code, byte[] data, int format);

    void onEncryptStream(byte[] data, byte[] out, int len, int[] outLen);

    void onDecryptStream(byte[] data, byte[] out, int len, int[] outLen);
}
