/*
 * Sends a family invitation for a user name, phone and power value to the server and reports the
 * outcome to a listener that must implement ONInvListener. A successful reply passes the parsed
 * result, and a network failure passes null.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class ActivityAddMenberQrPre extends BasePresenter {

    public void sentToServer(String familyId, String userName, String phone, String power) {

        NetCall.getInstance().addFamilyInvitation(token, familyId, userName,
                phone, power, new NetCall.Callback<ResultCodeBean>() {
                    @Override
                    public void onResponse(ResultCodeBean des) {
                        // Results are dropped once the activity has been detached or garbage
                        // collected.
                        if (isAttachedView() && mListener != null) {
                            ((ONInvListener) mListener).onInvitation(des);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (isAttachedView() && mListener != null) {
                            ((ONInvListener) mListener).onInvitation(null);
                        }
                    }
                });
    }


    /**
     * Inside the callbacks mListener is cast to this type, so setting any other kind of listener
     * throws ClassCastException when a response arrives.
     */
    public interface ONInvListener extends OnNetResultListener {
        void onInvitation(ResultCodeBean des);
    }


}
