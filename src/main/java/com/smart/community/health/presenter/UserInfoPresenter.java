/*
 * Uploads a user's image and updates a user's basic information, and reports both through
 * UserInfoListener. Each request passes its outcome to the listener: null on a network failure,
 * otherwise the server's result. The listener is called only while a view is attached and a
 * listener is set.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;

public class UserInfoPresenter extends BasePresenter {

	public interface UserInfoListener extends OnNetResultListener {

		void updateImage(UpdatFileRes res);

		void onUpdate(ResultCodeBean bean);

	}

	/**
	 * 更新用户头像
	 * 
	 * @param imgFile
	 */
	public void updateImage(File imgFile) {
		NetCall.getInstance().uploadImg(imgFile, new NetCall.Callback<UpdatFileRes>() {

			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
				if (isAttachedView() && mListener != null) {
					((UserInfoListener) mListener).updateImage(null);
				}
			}

			@Override
			public void onResponse(UpdatFileRes result) {
				if (isAttachedView() && mListener != null) {
					((UserInfoListener) mListener).updateImage(result);
				}
			}
		});
	}

	/**
	 * 更新用户信息
	 * 
	 * @param id
	 * @param name
	 * @param token
	 */
	public void updateUserInfo(String id, String name, String token) {
		// The parameter token hides the field, so the presenter's this.token is sent first and the
		// caller's token is sent after name.
		NetCall.getInstance().updateUserInfo(this.token, id, name, token, new NetCall.Callback<ResultCodeBean>() {

			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
				if (isAttachedView() && mListener != null) {
					((UserInfoListener) mListener).onUpdate(null);
				}
			}

			@Override
			public void onResponse(ResultCodeBean bean) {
				if (isAttachedView() && mListener != null) {
					((UserInfoListener) mListener).onUpdate(bean);
				}
			}
		});
	}

}
