/*
 * Contract for presenters that attach to a BaseActivity, detach from it, and deliver network
 * results through one registered listener.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.activity.BaseActivity;

public interface IPresenter {
	void attachView(BaseActivity activity);

	public boolean isAttachedView();

	BaseActivity getView();

	void dettachView();

	void setCallback(OnNetResultListener callback);

	public interface OnNetResultListener {
	}
}
