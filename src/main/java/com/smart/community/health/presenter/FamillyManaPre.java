/*
 * Deletes a family member from the family-management screen and reports through its own
 * GetMenberListener. That interface extends FamilyLIstener and is a different type from the
 * same-named interface in FamilyMenberPre. The ResultCodeBean, or null after an IOException,
 * reaches onDeleteMenber while a view is attached and a listener is set.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class FamillyManaPre extends BaseFamilyPresenter {

    /**
     * Arguments are forwarded unchanged to NetCall.deleteFamilyMember together with the inherited
     * token.
     */
    public void deleteMenber(String familyId, String familyMenberId, String startId, String areaId) {
        NetCall.getInstance().deleteFamilyMember(this.token, familyId, familyMenberId,
                startId, areaId, new NetCall.Callback<ResultCodeBean>() {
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
     * The view given to this presenter must implement this nested type; implementing
     * FamilyMenberPre.GetMenberListener instead makes the cast fail.
     */
    public interface GetMenberListener extends FamilyLIstener{
        void onDeleteMenber(ResultCodeBean members);
    }
}
