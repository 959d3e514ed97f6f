/*
 * Uploads an image file for a member profile and returns the result through
 * ONEditListener.onUPdate. The listener gets the parsed UpdatFileRes on success and null after an
 * IOException, in each case only while a view is attached and a listener is set.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;

public class EditMenberPresenter extends BasePresenter {

    /**
     * Unlike the other requests in these presenters, uploadImg receives no token; the file goes to
     * NetCall as given.
     */
    public void updateImage(File file){
        NetCall.getInstance().uploadImg(file, new NetCall.Callback<UpdatFileRes>() {
            @Override
            public void onResponse(UpdatFileRes member) {
                if(isAttachedView() && mListener != null){
                    ((ONEditListener)mListener).onUPdate(member);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if(isAttachedView() && mListener != null){
                    ((ONEditListener)mListener).onUPdate(null);
                }
            }
        });
    }


    public interface ONEditListener extends IPresenter.OnNetResultListener {
        void onUPdate(UpdatFileRes member);
    }


}
