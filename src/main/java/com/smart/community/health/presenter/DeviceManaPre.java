/*
 * Lists and unbinds a family's watches for a management screen, using the token inherited through
 * BaseFamilyPresenter and reporting through WtchLIstener. Both requests follow one pattern. The
 * NetCall response is handed to onQuery or onUnbind when a listener is set and the view is
 * attached. After an IOException, null is handed over once the base failure handling has run. The
 * listener must implement WtchLIstener, which also carries the FamilyLIstener callbacks, because
 * mListener is cast to it.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.network.NetCall;

import java.io.IOException;

public class DeviceManaPre extends BaseFamilyPresenter {

    /**
     * Paging is left to the caller: startIndex and maxNum are passed through as strings without
     * any check.
     */
    public void getDeviceList(String familyId, String familyMenberId, String startId, String startIndex, String maxNum){
        NetCall.getInstance().queryWatchList(this.token, familyId, familyMenberId, startId, startIndex, maxNum,
                new NetCall.Callback<WatchListBean>() {
                    @Override
                    public void onResponse(WatchListBean list) {
                        // The listener is tested before the view here; both must hold for the list
                        // to be delivered.
                        if(mListener != null && isAttachedView()){
                            ((WtchLIstener)mListener).onQuery(list);
                        }
                    }

                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                        super.onFailure(request, e);
                        if(mListener != null && isAttachedView()){
                            ((WtchLIstener)mListener).onQuery(null);
                        }
                    }
                });
    }



    /**
     * Unbinds a watch through unBinWatch; familyId, startIndex and maxNum are forwarded unchanged,
     * and the outcome reaches onUnbind.
     */
    public void deleteDevice(String memberId, String areaId, String familyId, String startIndex, String maxNum){
        NetCall.getInstance().unBinWatch(this.token, memberId, areaId, familyId,startIndex, maxNum,
                new NetCall.Callback<ResultCodeBean>() {
                    @Override
                    public void onResponse(ResultCodeBean list) {
                        if(mListener != null && isAttachedView()){
                            ((WtchLIstener)mListener).onUnbind(list);
                        }
                    }

                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                        super.onFailure(request, e);
                        if(mListener != null && isAttachedView()){
                            ((WtchLIstener)mListener).onUnbind(null);
                        }
                    }
                });
    }




    /**
     * Extends FamilyLIstener, so one view object serves both the base family callbacks and these
     * watch callbacks.
     */
    public interface WtchLIstener extends FamilyLIstener{
        void onQuery(WatchListBean list);
        void onUnbind(ResultCodeBean bean);
    }
}
