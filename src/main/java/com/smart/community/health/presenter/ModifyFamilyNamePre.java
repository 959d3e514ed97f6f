/*
 * Sends a family name update and hands the server's result to the listener's onUpdate. There is no
 * onFailure override, so a network failure never calls onUpdate.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;

public class ModifyFamilyNamePre extends BaseFamilyPresenter {

	public interface OnUpdateFINFOListener extends OnNetResultListener {

		void onUpdate(ResultCodeBean bean);

	}

	/**
	 * The presenter's this.token is sent first, and the caller's token parameter follows name.
	 */
	public void updateFNAME(String fid, String name, String token, String countId) {
		NetCall.getInstance().updateFamilyInfo(this.token, fid, name, token, countId, new NetCall.Callback<ResultCodeBean>() {

			@Override
			public void onResponse(ResultCodeBean result) {
				if (isAttachedView() && mListener != null) {
					((OnUpdateFINFOListener) mListener).onUpdate(result);
				}
			}
		});
	}

}
