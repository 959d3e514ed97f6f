/*
 * Registers a watch for a family member through NetCall.addWatch and reports the result through
 * DisPatchListener. The single request carries the inherited token, the caller's identifiers and
 * paging values, the IMEI, the phone number and the version name. The ResultCodeBean, or null
 * after an IOException, reaches onDispatch only while a view is attached and a listener is set.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;

import java.io.IOException;

public class DispathWatchPre extends BaseWatchPre {


    /**
     * All values are forwarded unchanged, in the order NetCall.addWatch takes them, with the
     * startIndex/maxNum pair sent alongside the watch data.
     */
    public void addWatch(String familyId, String familyMenberId, String startId, String startIndex
    , String maxNum, String familyCommunityId,String imei, String phoneNumber, String versionName){
        NetCall.getInstance().addWatch(this.token, familyId, familyMenberId,startId,startIndex,maxNum,familyCommunityId,
                imei, phoneNumber, versionName,  new NetCall.Callback<ResultCodeBean>() {
                    @Override
                    public void onResponse(ResultCodeBean resultCodeBean) {
                        if(isAttachedView() && mListener != null){
                            ((DisPatchListener)mListener).onDispatch(resultCodeBean);
                        }
                    }
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                        super.onFailure(request, e);
                        if(isAttachedView() && mListener != null){
                            ((DisPatchListener)mListener).onDispatch(null);
                        }
                    }
                });
    }

    /**
     * Extends BaseFamilyPresenter.FamilyLIstener, so the view also receives the family callbacks;
     * mListener must implement this type or the cast in addWatch fails.
     */
    public interface DisPatchListener extends BaseFamilyPresenter.FamilyLIstener{
        void onDispatch(ResultCodeBean resultCodeBean);
    }
}
