/*
 * Loads paged alert records and single notice details from the server. The paged list goes to
 * mListener, which must implement AlarmListener. The detail result goes to a separate
 * getWristNoticeListener set through setGetWristNoticeListener, so one screen can receive both
 * kinds of result without a single listener handling both callbacks. In every case a network
 * failure is reported as null.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.AlarmRoot;
import com.smart.community.health.bean.WristNoticeResultBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class AlarmPresenter extends BasePresenter {

    /**
     * Independent of mListener; if it is never set, detail results are dropped.
     */
    protected getWristNoticeListener getWristNoticeListener;

    public void setGetWristNoticeListener(getWristNoticeListener getWristNoticeListener) {
        this.getWristNoticeListener = getWristNoticeListener;
    }

    public void getWristNotice(int pageNo, int pageSize, String keyId, String type, String date) {
        // Page number, page size, key, type and date are forwarded unchanged together with the
        // saved token.
        NetCall.getInstance().getAlarmList(pageNo, pageSize, token, keyId, type, date,
                new NetCall.Callback<AlarmRoot>() {
                    @Override
                    public void onResponse(AlarmRoot des) {
                        if (isAttachedView() && mListener != null) {
                            ((AlarmListener) mListener).onList(des);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (isAttachedView() && mListener != null) {
                            ((AlarmListener) mListener).onList(null);
                        }
                    }
                });
    }

    public void getWristNoticeById(String id) {
        // Unlike the list query, this request also sends the stored user id.
        NetCall.getInstance().getWristNoticeById(token, userId, id, new NetCall.Callback<WristNoticeResultBean>() {
            @Override
            public void onResponse(WristNoticeResultBean des) {
                // The detail is delivered only while the activity is still referenced.
                if (isAttachedView() && getWristNoticeListener != null) {
                    getWristNoticeListener.callback(des);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && getWristNoticeListener != null) {
                    getWristNoticeListener.callback(null);
                }
            }
        });

    }

    public interface AlarmListener extends OnNetResultListener {
        void onList(AlarmRoot des);
    }

    public interface getWristNoticeListener extends OnNetResultListener {
        void callback(WristNoticeResultBean des);
    }
}
