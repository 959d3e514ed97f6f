// Stand-in for the UCS voice and video SDK (no registry serves it): plain code that lets the app run; no media.
package com.yzxtcp;

import com.yzx.api.UCSCall;
import com.yzx.api.UCSService;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;
import com.yzxtcp.listener.OnSendTransRequestListener;
import com.yzxtcp.tools.tcp.packet.common.UCSTransStock;

/**
 * Login and transparent data. The relay knows this client by the token it connected with, so the
 * token is the account other clients address.
 */
public class UCSManager {

    private static final int LOGIN_OK = 300107;
    private static final int LOGIN_FAIL = 300001;
    private static final int SEND_FAIL = 300002;

    private static volatile String account;
    private static volatile OnRecvTransUCSListener recvListener;
    private static volatile ILoginListener loginListener;

    private static final TransRelay.Client client = new TransRelay.Client() {
        @Override
        public void onData(String from, String data) {
            OnRecvTransUCSListener l = recvListener;
            if (l != null) {
                l.onRecvTranslate(from, data, "", "");
            }
        }

        @Override
        public boolean onCall(String from) {
            // The app only dials; a call to it is not answered.
            return false;
        }

        @Override
        public void onHangUp(String from) {
            UCSCall.remoteHangUp(from);
        }
    };

    public static void setOnRecvTransUCSListener(OnRecvTransUCSListener listener) {
        recvListener = listener;
    }

    public static void setLoginListener(ILoginListener listener) {
        loginListener = listener;
    }

    public static String getAccount() {
        return account;
    }

    public static void connect(final String token, final ILoginListener listener) {
        TransRelay.post(() -> {
            ILoginListener l = listener != null ? listener : loginListener;
            if (token == null || token.isEmpty()) {
                UcsReason reason = new UcsReason(LOGIN_FAIL, "no token");
                if (l != null) {
                    l.onLogin(reason);
                }
                for (ConnectionListener c : UCSService.connectionListeners()) {
                    c.onConnectionFailed(reason);
                }
                return;
            }
            if (account != null && !account.equals(token)) {
                TransRelay.detach(account);
            }
            account = token;
            TransRelay.attach(token, client);
            if (l != null) {
                l.onLogin(new UcsReason(LOGIN_OK, "login ok"));
            }
            for (ConnectionListener c : UCSService.connectionListeners()) {
                c.onConnectionSuccessful();
            }
        });
    }

    public static void disconnect() {
        if (account != null) {
            TransRelay.detach(account);
            account = null;
        }
    }

    public static boolean isConnect() {
        return TransRelay.isAttached(account);
    }

    public static void sendTransData(final String target, UCSTransStock stock, final OnSendTransRequestListener listener) {
        final String data = stock.onTranslate();
        final boolean sent = isConnect() && TransRelay.send(account, target, data);
        TransRelay.post(() -> {
            if (listener == null) {
                return;
            }
            if (sent) {
                listener.onSuccess(target, data);
            } else {
                listener.onError(SEND_FAIL, isConnect() ? target + " is not connected" : "not connected");
            }
        });
    }
}
