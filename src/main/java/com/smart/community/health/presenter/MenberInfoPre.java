/*
 * Manages family membership over NetCall: adding, updating, deleting, joining, quitting and
 * binding members, plus uploading an image. Each method sends one request with the presenter's
 * token first. Its callback reports to the matching FamilyResyltListener method: null on a network
 * failure, otherwise the server's result. No method calls the listener unless a view is attached
 * and a listener is set, so results that arrive after detaching are dropped.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;

public class MenberInfoPre extends BaseFamilyPresenter {

    /**
     * The listener registered on this presenter must implement this interface, because every
     * callback casts mListener to it.
     */
    public interface FamilyResyltListener extends OnNetResultListener {

        void onAdded(ResultCodeBean code);

        void updateImage(UpdatFileRes res);

        void onDeleteMenber(ResultCodeBean code);

        void onUpdate(ResultCodeBean code);

        void onquitFa(ResultCodeBean code);

        void onJoin(ResultCodeBean code);

        void bind(ResultCodeBean code);

    }

    /**
     * The arguments are sent in the order given, after the token, and the outcome arrives at
     * onAdded.
     */
    public void addMenber(String familID, String name, String sex, String brith, String h, String w, String tel, String id, String raletiong, String adres, String re) {
        NetCall.getInstance().addFamilyMenber(token, familID, name, sex, brith, h, w, tel, id, raletiong, adres, re, new NetCall.Callback<ResultCodeBean>() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onAdded(null);
                }
            }

            @Override
            public void onResponse(ResultCodeBean result) {
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onAdded(result);
                }
            }

        });
    }

    /**
     * Uploads the file and reports the UpdatFileRes through updateImage. Unlike the other
     * requests, no token is sent.
     */
    public void updateImage(File imgFile) {
        NetCall.getInstance().uploadImg(imgFile, new NetCall.Callback<UpdatFileRes>() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).updateImage(null);
                }
            }

            @Override
            public void onResponse(UpdatFileRes result) {
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).updateImage(result);
                }
            }
        });
    }

    /**
     * The parameter token hides the field, so the presenter's this.token is sent first and the
     * caller's token is sent after id.
     */
    public void deleteMenber(String fid, String uid, String id, String token) {
        NetCall.getInstance().deleteFamilyMember(this.token, fid, uid, id, token, new NetCall.Callback<ResultCodeBean>() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onDeleteMenber(null);
                }
            }

            @Override
            public void onResponse(ResultCodeBean result) {
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onDeleteMenber(result);
                }
            }

        });
    }

    /**
     * Sends the member's profile fields in the order given, and the outcome arrives at onUpdate.
     */
    public void updateMenber(String fid, String uid, String name, String sex, String brith, String shengao, String tizhong, String tel, String raleting, String adress, String remark) {
        NetCall.getInstance().updateFamilyMember(token, fid, uid, name, sex, brith, shengao, tizhong, tel, raleting, adress, remark, new NetCall.Callback<ResultCodeBean>() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onUpdate(null);
                }
            }

            @Override
            public void onResponse(ResultCodeBean result) {
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onUpdate(result);
                }
            }

        });
    }

    /**
     * Sends the family id, user id and id, and the outcome arrives at onquitFa.
     */
    public void quitFamily(String fid, String uid, String id) {
        NetCall.getInstance().userQuitFamily(token, fid, uid, id, new NetCall.Callback<ResultCodeBean>() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onquitFa(null);
                }
            }

            @Override
            public void onResponse(ResultCodeBean result) {
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onquitFa(result);
                }
            }

        });
    }

    /**
     * The phone and idCard parameters are not sent. Empty strings fill the two positions after
     * userWeight, and address and remark follow them.
     */
    public void joinFamily(String fid, String uid, String userName, String sex, String birthday, String userHeight, String userWeight, String phone, String idCard, String address, String remark) {
        NetCall.getInstance().userjoinfamily(token, fid, uid, userName, sex, birthday, userHeight, userWeight, "", "", address, remark, new NetCall.Callback<ResultCodeBean>() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onJoin(null);
                }
            }

            @Override
            public void onResponse(ResultCodeBean result) {
                if (isAttachedView() && mListener != null) {
                    ((FamilyResyltListener) mListener).onJoin(result);
                }
            }

        });
    }

    /**
     * The phone is sent, but idCard and health are not. Empty strings fill the two positions after
     * phone, then address, phoneIMEI and remark follow. The outcome arrives at bind.
     */
    public void bindWathch(String fid, String uid, String userName, String sex, String birthday, String userHeight, String userWeight, String phone, String idCard, String health, String address, String phoneIMEI, String remark) {
        NetCall.getInstance().bind(token, fid, uid,
                userName, sex, birthday, userHeight, userWeight,
                phone, "", "", address, phoneIMEI, remark, new NetCall.Callback<ResultCodeBean>() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (isAttachedView() && mListener != null) {
                            ((FamilyResyltListener) mListener).bind(null);
                        }
                    }

                    @Override
                    public void onResponse(ResultCodeBean result) {
                        if (isAttachedView() && mListener != null) {
                            ((FamilyResyltListener) mListener).bind(result);
                        }
                    }

                });
    }
}
