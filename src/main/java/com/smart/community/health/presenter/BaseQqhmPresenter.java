/*
 * Reads and edits the family call-number list stored for a watch. update sends one entry's
 * sequence id, name, number and dial flag together with a remove flag, and that flag decides
 * whether the server reply goes to onRemoveUser or onUpdate. getFamilyMenber fetches the list and
 * passes it to onGetFamilyMenber. mListener must implement CallFamilyMenberListener.
 */
package com.smart.community.health.presenter;

import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.bean.netresult.FamilyNumberBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class BaseQqhmPresenter extends BasePresenter {

    /**
     * Uses the same preference key as the inherited userId field and is read once, at
     * construction.
     */
    protected String user = SharedPreferencesTool.
            getString("health_userId", "");

    public void update(FamilyNumberBean.ItemsBean item, String watchId, String power,
                       String remove) {
        String name = item.getName();
        String number = item.getPhoneNumber();
        int seqId = item.getSeqid();
        boolean call = item.isDialFlag();
        // seqId is sent as decimal text, so 3 becomes "3", and the dial flag is sent as "true" or
        // "false"; an empty string fills one further argument.
        NetCall.getInstance().updateFamilyNumberList(token, user,
                watchId, power, ("" + seqId), name, number, String.valueOf(call), "",
                remove, new NetCall.Callback<ResultCodeBean>() {
                    @Override
                    public void onResponse(ResultCodeBean des) {
                        if (isAttachedView() && mListener != null) {
                            // On success only the exact text "true" selects onRemoveUser, while on
                            // failure only the exact text "false" selects onUpdate. A remove value
                            // other than those two therefore reaches onUpdate on success but
                            // onRemoveUser on failure, so callers should pass exactly "true" or
                            // "false".
                            if ("true".equals(remove)) {
                                ((CallFamilyMenberListener) mListener).onRemoveUser(des);
                            } else {
                                ((CallFamilyMenberListener) mListener).onUpdate(des);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (isAttachedView() && mListener != null) {
                            if (isAttachedView()) {
                                if ("false".equals(remove)) {
                                    ((CallFamilyMenberListener) mListener).onUpdate(null);
                                } else {
                                    ((CallFamilyMenberListener) mListener).onRemoveUser(null);
                                }
                            }
                        }
                    }
                });
    }

    public void getFamilyMenber(String watchId, String power) {
        NetCall.getInstance().getFamilyNumberList(token, user, watchId, power,
                new NetCall.Callback<FamilyNumberBean>() {
                    @Override
                    public void onResponse(FamilyNumberBean des) {
                        if (isAttachedView() && mListener != null) {
                            // A missing or empty item list is reported as null, the same as a
                            // failed request, so the listener cannot tell an empty list from an
                            // error.
                            if (des == null || des.getItems() == null ||
                                    des.getItems().size() == 0) {
                                ((CallFamilyMenberListener) mListener).
                                        onGetFamilyMenber(null);
                            } else {
                                ((CallFamilyMenberListener) mListener).
                                        onGetFamilyMenber(des);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (isAttachedView() && mListener != null)
                            ((CallFamilyMenberListener) mListener).
                                    onGetFamilyMenber(null);
                    }
                });
    }

    public interface CallFamilyMenberListener extends OnNetResultListener {
        void onGetFamilyMenber(FamilyNumberBean des);

        void onUpdate(ResultCodeBean des);

        void onRemoveUser(ResultCodeBean des);
    }
}
