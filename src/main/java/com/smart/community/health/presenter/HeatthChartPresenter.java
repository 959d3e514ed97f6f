/*
 * Requests heart rate, blood pressure, sleep or pedometer data for a user and time range, and
 * passes each raw response string to the listener's onChartData unparsed. All four requests share
 * one callback. remoteMeasure sends a remote measurement request and reports its typed result
 * through onRemoteResult, or null on a network failure. The listener is called only while a view
 * is attached and a listener is set.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class HeatthChartPresenter extends BasePresenter {

	public interface OnChartDataListener extends OnNetResultListener {

		void onChartData(String result);

		void onRemoteResult(ResultCodeBean result);

	}

	/**
	 * One shared instance serves all four data requests, so onChartData cannot tell which request
	 * a response belongs to. It has no onFailure override, so a failure never reaches the
	 * listener.
	 */
	private NetCall.Callback callbackListener = new NetCall.Callback() {

		@Override
		public void onResponse(String response) {
			super.onResponse(response);
			if (isAttachedView() && mListener != null) {
				((OnChartDataListener) mListener).onChartData(response);
			}
		}

		// The typed overload does nothing, and only the string overload forwards data.
		@Override
		public void onResponse(Object o) {
		}

	};

	public void getXinLvData(String userId, String startTime, String endTime, String timeType) {
		NetCall.getInstance().getHeartrateData(token, userId, startTime, endTime, timeType,
				callbackListener);
	}

	public void getXYData(String userId, String startTime, String endTime, String timeType) {
		NetCall.getInstance().getBloodPressureData(token, userId, startTime, endTime, timeType,
				callbackListener);
	}

	public void getSleepData(String userId, String startTime, String endTime, String timeType) {
		NetCall.getInstance().getSleepData(token, userId, startTime, endTime, timeType,
				callbackListener);
	}

	public void getPedometerData(String userId, String startTime, String endTime, String
			timeType) {
		NetCall.getInstance().getPedometerData(token, userId, startTime, endTime, timeType,
				callbackListener);
	}

	public void remoteMeasure(String userId, String type, String phone, String networkOperator) {
		NetCall.getInstance().remoteMeasure(token, userId, type, phone, networkOperator, new NetCall.Callback<ResultCodeBean>() {

			@Override
			public void onFailure(Request request, IOException e) {
				// A null result is how the view tells a network failure apart from a server reply.
				super.onFailure(request, e);
				if (isAttachedView() && mListener != null) {
					((OnChartDataListener) mListener).onRemoteResult(null);
				}
			}

			@Override
			public void onResponse(ResultCodeBean result) {
				if (isAttachedView() && mListener != null) {
					((OnChartDataListener) mListener).onRemoteResult(result);
				}
			}

		});
	}

}
