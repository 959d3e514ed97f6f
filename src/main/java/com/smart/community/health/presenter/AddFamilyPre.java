/*
 * Creates a family on the server from a name, phone and power value and hands the result to an
 * OnFamAddListener, or null if the request fails at the network level. It sends the same request
 * as BaseFamilyPresenter.addFamily but reports through its own narrower listener type.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class AddFamilyPre extends BasePresenter {

    public void addFamily(String familyName, String phone, String power) {
        NetCall.getInstance().addFamily(token, familyName, phone, power,
                new NetCall.Callback<AddFamilyResult>() {
                    @Override
                    public void onResponse(AddFamilyResult des) {
                        // Nothing is delivered after the view is detached, so a response that
                        // arrives after the activity closes is silently dropped.
                        if (isAttachedView() && mListener != null) {
                            ((OnFamAddListener) mListener).onAdded(des);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (isAttachedView() && mListener != null) {
                            ((OnFamAddListener) mListener).onAdded(null);
                        }
                    }
                });
    }

    public interface OnFamAddListener extends OnNetResultListener {
        void onAdded(AddFamilyResult res);
    }

}
