package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.network.NetCall;

import java.util.List;

public class SelectFamilyPre extends BaseFamilyPresenter {

    public interface OnFamilyListListener extends OnNetResultListener {

        void onFamilyList(List<FamilyListBean.ObjectBean> beans);

    }

    /**
     * The parameter token is sent after the presenter's own this.token. The fixed strings "0" and
     * "10" are passed as given. There is no onFailure override, so network failures do not reach
     * onFamilyList.
     */
    public void listFamily(String id, String token) {
        NetCall.getInstance().getFamilyList(this.token, id, token, "0", "10", new NetCall.Callback<FamilyListBean>() {

            @Override
            public void onResponse(FamilyListBean result) {
                if (isAttachedView() && mListener != null) {
                    // A null result and a missing object both reach the listener as null, so
                    // callers handle a single empty case.
                    if (result == null || result.getObject() == null) {
                        ((OnFamilyListListener) mListener).onFamilyList(null);
                    } else {
                        ((OnFamilyListListener) mListener).onFamilyList(result.getObject());
                    }
                }
            }

        });
    }

}
