/*
 * Finds the members of one family and deletes members through NetCall. To find members, it loads
 * the family list through the inherited getFamilyList and picks the entry whose id equals
 * familyId. Results go to this class's GetMenberListener: onGetMenber receives the matched members
 * or null, and onDeleteMenber receives the ResultCodeBean or null after an IOException. Every
 * delivery requires an attached view and a set listener, and doNullListen bundles that check for
 * the not-found path.
 */
package com.smart.community.health.presenter;

import android.text.TextUtils;

import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

public class FamilyMenberPre extends BaseFamilyPresenter {

    /**
     * familyId is final because the anonymous callback reads it. Example: for families with ids
     * "", "12" and "7" and familyId "7", the empty id is skipped, "12" does not match, and the
     * members of "7" are delivered.
     */
    public void getFamilyMenber(String memberId, String areaId, final String familyId) {
        // Only onResponse is overridden, so failures get whatever handling NetCall.Callback
        // provides by default, and no listener call is made for them here.
        getFamilyList(memberId, areaId, new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean list) {
                // A null bean or a null list is handled the same way as a missing family.
                if (list == null || list.getObject() == null) {
                    doNullListen();
                } else {
                    List<FamilyListBean.ObjectBean> objs = list.getObject();
                    // If no family matches familyId, onGetMenber(null) is called.
                    for (FamilyListBean.ObjectBean bean : objs) {
                        String cid = bean.getFamilyId();
                        // Families without an id are skipped, which also keeps equals from being
                        // called on null.
                        if (TextUtils.isEmpty(cid)) {
                            continue;
                        }
                        if (cid.equals(familyId)) {
                            if (isAttachedView() && mListener != null) {
                                ((GetMenberListener) mListener).onGetMenber(bean.getMembers());
                            }
                            // Returning stops at the first match, so a later duplicate id is never
                            // reported and the fallback null call below is not made.
                            return;
                        }

                    }
                    doNullListen();
                }
            }
        });
    }

    /**
     * Makes the same request as FamillyManaPre.deleteMenber but reports through this class's
     * GetMenberListener.
     */
    public void deleteMenber(String familyId, String familyMenberId, String startId, String areaId) {
        NetCall.getInstance().deleteFamilyMember(this.token, familyId, familyMenberId, startId, areaId, new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean members) {
                if (isAttachedView() && mListener != null) {
                    ((GetMenberListener) mListener).onDeleteMenber(members);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((GetMenberListener) mListener).onDeleteMenber(null);
                }
            }
        });
    }


    /**
     * Reports "not found" as onGetMenber(null), under the same attach and listener check as the
     * other callbacks.
     */
    private void doNullListen() {
        if (isAttachedView() && mListener != null) {
            ((GetMenberListener) mListener).onGetMenber(null);
        }
    }

    public interface GetMenberListener extends IPresenter.OnNetResultListener {
        void onGetMenber(List<FamilyListBean.ObjectBean.MembersBean> members);
        void onDeleteMenber(ResultCodeBean members);
    }


}
