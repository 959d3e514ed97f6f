/*
 * Manages a watch's family members on the server: listing, adding and deleting them. Every result
 * is routed to mListener cast to FamilyLIstener. Each request uses the token read when the
 * presenter was created. Each callback checks that the view is still attached before reporting. A
 * network failure arrives as a null argument to the same method that a success would use.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class BaseFamilyPresenter extends BasePresenter {

    public void getFamilyList(String watchId, String power) {

        // The public list call wraps the protected overload in a callback that forwards the result
        // to onGet.
        getFamilyList(watchId, power, new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean des) {
                if (mListener != null && isAttachedView()) {
                    ((FamilyLIstener) mListener).onGet(des);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (mListener != null && isAttachedView()) {
                    ((FamilyLIstener) mListener).onGet(null);
                }
            }
        });

    }

    /**
     * Subclasses can call or override this overload to handle the list themselves. The fixed "0"
     * and "10" are sent with every list request, so callers cannot change them through this
     * method.
     */
    protected void getFamilyList(String watchId, String power, NetCall.Callback<FamilyListBean> callback) {
        NetCall.getInstance().getFamilyList(token, watchId,
                power, "0", "10", callback);
    }

    public void deleteFamily(String familyId, String memberuser, String phone) {
        // familyId, member user and phone are forwarded as given, and the result goes to onDelete.
        NetCall.getInstance().deleteFamily(token, familyId,
                memberuser, phone, new NetCall.Callback<ResultCodeBean>() {
                    @Override
                    public void onResponse(ResultCodeBean des) {
                        if (isAttachedView() && mListener != null) {
                            ((FamilyLIstener) mListener).onDelete(des);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (isAttachedView() && mListener != null) {
                            ((FamilyLIstener) mListener).onDelete(null);
                        }

                    }
                });

    }

    public void addFamily(String familyName, String phone, String power) {
        // Sends the same request as AddFamilyPre.addFamily but reports through
        // FamilyLIstener.onAdded.
        NetCall.getInstance().addFamily(token, familyName, phone, power,
                new NetCall.Callback<AddFamilyResult>() {
                    @Override
                    public void onResponse(AddFamilyResult des) {
                        if (isAttachedView() && mListener != null) {
                            ((FamilyLIstener) mListener).onAdded(des);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (isAttachedView() && mListener != null) {
                            ((FamilyLIstener) mListener).onAdded(null);
                        }
                    }
                });
    }

    /**
     * A listener passed to setCallback must implement all three methods, because every call casts
     * mListener to this type.
     */
    public interface FamilyLIstener extends OnNetResultListener {
        void onGet(FamilyListBean des);

        void onDelete(ResultCodeBean des);

        void onAdded(AddFamilyResult res);
    }
}
