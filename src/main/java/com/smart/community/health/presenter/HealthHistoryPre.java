/*
 * Fetches blood pressure history for a user and time range and turns it into one list of readings
 * per day for an OnHistoryListener. getHistory sends the request through NetCall, and its callback
 * walks the JSON path object, then bloodPressure, then bloodPressureData. Each date-shaped key in
 * that object is handed to parseDate, which builds the beans for that day. An empty response or a
 * JSONException is reported through doNUll as a null result. The listener is called after every
 * parsed day, so one request can produce several onHistory calls.
 */
package com.smart.community.health.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.smart.community.health.bean.HealthHistoryBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthHistoryPre extends BasePresenter {

	public static final String TAG = "HealthHistoryPre";

	public interface OnHistoryListener extends OnNetResultListener {

		void onHistory(List<List<HealthHistoryBean>> beans);

	}

	/**
	 * The start, end and type values are passed to getBloodPressureData unchanged, together with
	 * the presenter's token.
	 */
	public void getHistory(String id, String start, String end, String type) {

		NetCall.getInstance().getBloodPressureData(token, id, start, end, type, new NetCall.Callback() {

			@Override
			public void onResponse(Object o) {
				Log.e("123123", "onResponse: " + o.toString());
			}

			@Override
			public void onResponse(String response) {
				// A null or empty body goes straight to doNUll, so the listener sees null rather
				// than an empty list.
				if (TextUtils.isEmpty(response)) {
					doNUll();
				} else {
					try {
						JSONObject object = new JSONObject(response).getJSONObject("object");
						if (object == null) {
							doNUll();
						} else {
							JSONObject object1 = object.getJSONObject("bloodPressure");
							if (object1 == null) {
								doNUll();
							} else {
								JSONObject bloodPressureData = object1.getJSONObject(
										"bloodPressureData");
								Log.i(TAG, "bloodPressureData.size: " + bloodPressureData);
								if (bloodPressureData == null) {
									doNUll();
									return;
								}

								List<List<HealthHistoryBean>> list = new ArrayList<>();

								Iterator<String> iterator = bloodPressureData.keys();

								if (iterator == null) {
									doNUll();
								}

								if (iterator != null) {
									while (iterator.hasNext()) {
										String next = iterator.next();
										// Only keys made of four, two and two digits joined by
										// hyphens are parsed; any other key in bloodPressureData
										// is skipped.
										boolean matches = next.matches("\\d{4}-\\d{2}-\\d{2}");
										if (matches) {//匹配日期
											JSONObject object2 = bloodPressureData.getJSONObject(next);
											Log.i(TAG, "hasNext: " + "nextnext:" + next + "object1" + object2);

											List<HealthHistoryBean> healthHistoryBeen = parseDate(next, object2);
											list.add(healthHistoryBeen);

											// This call sits inside the loop, so with three date
											// keys the listener is called three times with the
											// same list object, holding one, then two, then three
											// days. The order of days follows the JSONObject key
											// order.
											if (isAttachedView() && mListener != null) {
												((OnHistoryListener) mListener).onHistory(list);
											}
										}

									}
								}

							}
						}


					} catch (JSONException e) {
						// org.json's getJSONObject throws when a key is missing, so an absent
						// object, bloodPressure or bloodPressureData key also ends here and
						// reports null.
						e.printStackTrace();
						doNUll();
					}
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				// Only the superclass handling runs here, and the listener is not called on a
				// network failure.
				super.onFailure(request, e);

			}
		});

	}

	/**
	 * The listener gets a null result, and only while a view is attached and a listener is set.
	 */
	private void doNUll() {
		if (isAttachedView() && mListener != null) {
			((OnHistoryListener) mListener).onHistory(null);
		}
	}

	/**
	 * Each entry in the day's bloodPressureDayData array becomes one bean whose value is "sbp/dbp"
	 * (sbp 120 and dbp 80 give "120/80"). Its time comes from measureTime and its date is the day
	 * key. The status is 0 when isAbnormal parses to 0, and 1 for any other number.
	 */
	private List<HealthHistoryBean> parseDate(String time, JSONObject jsonObject) throws
			JSONException {
		JSONArray bloodPressureDayData = jsonObject.getJSONArray("bloodPressureDayData");
		List<HealthHistoryBean> healthHistoryBeen = new ArrayList<>();
		if (bloodPressureDayData != null) {
			for (int j = 0; j < bloodPressureDayData.length(); j++) {
				Log.i(TAG, "parseDate: " + bloodPressureDayData.length());
				JSONObject jsonObject1 = bloodPressureDayData.getJSONObject(j);

				String dbp = jsonObject1.optString("dbp");
				String sbp = jsonObject1.optString("sbp");
				String time1 = jsonObject1.optString("measureTime");
				HealthHistoryBean bean = new HealthHistoryBean();
				bean.setValue(sbp + "/" + dbp);
				bean.setTime(time1);
				bean.setDate(time);
				if (Integer.parseInt(jsonObject1.optString("isAbnormal")) == 0) {
					bean.setStaus(0);
				} else {
					bean.setStaus(1);
				}
				healthHistoryBeen.add(bean);
			}
			return healthHistoryBeen;
		} else {
			return null;
		}

	}
}
