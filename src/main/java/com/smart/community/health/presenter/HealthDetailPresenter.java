/*
 * Backs a health detail screen by running four NetCall queries: a family's watches, the family
 * list, bracelet data for a date, and a member's health info. It also starts AMap reverse
 * geocoding for a coordinate. Network results go to OnQueryDataListener, and the queries differ in
 * how they report failure: the watch and health queries send a new bean with result code "-10010",
 * while the family and bracelet queries send null. Reverse geocoding runs asynchronously with this
 * presenter registered as the GeocodeSearch listener, so its result comes back in
 * onRegeocodeSearched.
 */
package com.smart.community.health.presenter;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.smart.community.health.bean.netresult.BraceletDates;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.HealthBean;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.network.NetCall;

import java.io.IOException;

public class HealthDetailPresenter extends BasePresenter implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Does nothing when no view is attached, since the view is the context GeocodeSearch is built
     * with; each call creates a new GeocodeSearch registered to this presenter.
     */
    public void getAreaByPoint(double lat, double lon) {
        if (isAttachedView()) {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this.getView());
            geocodeSearch.setOnGeocodeSearchListener(this);
            getAddressByLatlng(geocodeSearch, new LatLng(lat, lon));
        }

    }

    /**
     * Copies the map LatLng into the LatLonPoint type that the search API takes.
     */
    private void getAddressByLatlng(GeocodeSearch geocodeSearch, LatLng latLng) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 500f is the search radius in meters around the point, and GeocodeSearch.AMAP states that
        // the coordinates are in AMap's system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
        // Returns at once; the answer arrives later in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * GeocodeSearch calls this when a query started by getAddressByLatlng finishes; the result or
     * its address may be null, which the check guards.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (result != null && result.getRegeocodeAddress() != null) {
            result.getRegeocodeAddress().getFormatAddress();
        }
        isAttachedView();
    }

    /**
     * No forward geocoding is started in this class, so this method only satisfies the listener
     * interface.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Requests the first page of watches: "0" and "10" sit where DeviceManaPre.getDeviceList
     * passes startIndex and maxNum.
     */
    public void queryDeviceList(String familyId, String familyMenberId, String startId) {
        NetCall.getInstance().queryWatchList(this.token, familyId, familyMenberId, startId, "0", "10", new NetCall.Callback<WatchListBean>() {
            @Override
            public void onResponse(WatchListBean bean) {
                if (isAttachedView() && mListener != null) {
                    ((OnQueryDataListener) mListener).onQueryDeviceListList(bean);
                }
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    // A failure still yields a non-null bean, so the listener can check the result
                    // code on one path instead of testing for null.
                    WatchListBean bean = new WatchListBean();
                    bean.setResultCode("-10010");
                    ((OnQueryDataListener) mListener).onQueryDeviceListList(bean);
                }
            }
        });
    }

    public void queryFamilyList(String familyId, String familyMenberId) {
        // Uses the same fixed "0" and "10"; unlike queryDeviceList, a failure reaches the listener
        // as null.
        NetCall.getInstance().getFamilyList(this.token, familyId, familyMenberId, "0", "10", new NetCall.Callback<FamilyListBean>() {
            @Override
            public void onResponse(FamilyListBean bean) {
                if (isAttachedView() && mListener != null) {
                    ((OnQueryDataListener) mListener).onQueryFamilyList(bean);
                }
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    ((OnQueryDataListener) mListener).onQueryFamilyList(null);
                }
            }
        });
    }

    public void getBraceletDates(String areaId, String familyId, String dateTime) {
        NetCall.getInstance().getBraceletDates(this.token, familyId, areaId, dateTime, new NetCall.Callback<BraceletDates>() {
            @Override
            public void onResponse(BraceletDates bracelet) {
                // A successful call with no bean or no object makes no listener call at all, while
                // a failure calls onGetHealthyInfo(null); only the inner object is forwarded.
                if (bracelet != null && bracelet.getObject() != null) {
                    if (isAttachedView() && mListener != null) {
                        ((OnQueryDataListener) mListener).onGetHealthyInfo(bracelet.getObject());
                    }
                }
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
                if (mListener != null && isAttachedView()) {
                    ((OnQueryDataListener) mListener).onGetHealthyInfo(null);
                }
            }
        });
    }


    /**
     * Fetches one member's health info; as in queryDeviceList, a failure yields a HealthBean with
     * result code "-10010" rather than null.
     */
    public void getMenberHealth(String areaId, String familyId, String familyMenberId) {
        NetCall.getInstance().getHealthInfo(this.token, areaId, familyId, familyMenberId, new NetCall.Callback<HealthBean>() {
            @Override
            public void onResponse(HealthBean bean) {
                if (isAttachedView() && mListener != null) {
                    ((OnQueryDataListener) mListener).onGetMenberHealth(bean);
                }
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
                if (isAttachedView() && mListener != null) {
                    HealthBean bean = new HealthBean();
                    bean.setResultCode("-10010");
                    ((OnQueryDataListener) mListener).onGetMenberHealth(bean);
                }
            }
        });
    }


    /**
     * mListener must implement this interface for any of the four queries, because each callback
     * casts to it.
     */
    public interface OnQueryDataListener extends IPresenter.OnNetResultListener {
        void onQueryDeviceListList(WatchListBean bean);

        void onQueryFamilyList(FamilyListBean str);

        void onGetHealthyInfo(BraceletDates.ObjectBean bean);

        void onGetMenberHealth(HealthBean bean);

    }

}
