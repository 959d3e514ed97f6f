/*
 * Loads location records for a family member over a time window and passes the location list to
 * OnRefreshListener.onRefresh. refreshData sends NetCall.getLocation the inherited token, the ids,
 * the two time values and the fixed strings "0" and "10". On success it unwraps the response to
 * its inner location list; after an IOException it passes null once the base failure handling has
 * run.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.LocationBeans;
import com.smart.community.health.network.NetCall;

import java.io.IOException;
import java.util.List;

public class HdgjPresenter extends BasePresenter {
    /**
     * times needs at least two entries; with fewer, an ArrayIndexOutOfBoundsException is thrown
     * before any request is sent.
     */
    public void refreshData(String familyId, String familyMenberId, String startId, String[] times){
        NetCall.getInstance().getLocation(this.token, familyId, familyMenberId, startId, times[0], times[1], "0", "10",
                new NetCall.Callback<LocationBeans>() {
                    @Override
                    public void onResponse(LocationBeans beans) {
                        // The listener receives only the inner location list, not the wrapper
                        // bean, so no result code reaches it.
                        if(isAttachedView() && mListener != null){
                            ((OnRefreshListener)mListener).onRefresh(beans.getObject().getLocation());
                        }
                    }

                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                        super.onFailure(request, e);
                        if(mListener != null && isAttachedView()){
                            ((OnRefreshListener)mListener).onRefresh( null);
                        }
                    }
                });
    }

    public interface OnRefreshListener extends IPresenter.OnNetResultListener{
        void onRefresh(List<LocationBeans.ObjectBean.LocationBean> list);
    }
}
