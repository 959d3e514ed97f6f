/*
 * Shows where a device was on a chosen day: a list of recorded locations and a map with one
 * marker. refreshData asks the presenter for the locations of the day given by getDayParams. The
 * reply replaces the list and centres the map on the first location. Tapping a list item moves the
 * map to that location. The MapView is sent the activity's lifecycle calls, which it needs to
 * create, resume, pause, save and release its map.
 */
package com.smart.community.health.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.HealthMotionAdapter;
import com.smart.community.health.adapter.decoration.HealthMotionDecoration;
import com.smart.community.health.bean.netresult.LocationBeans;
import com.smart.community.health.presenter.HdgjPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DateUtils;
import com.smart.community.health.wrapper.BayMaxWrapper;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;
import com.smart.community.health.wrapper.layoutmanager.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动轨迹
 */
public class ActivityHdgj extends BaseDateActivity<HdgjPresenter> {
    private TextView tv_last;
    private ImageView iv_picker;
    private TextView tv_next;
    private RecyclerView recyler;
    /**
     * Community id read from the intent extra in onCreate and sent with each refresh.
     */
    private String communityId;
    private HealthMotionAdapter adapter;
    /**
     * Coordinates of the location shown on the map; they stay 0 until a non-empty list arrives,
     * and an empty reply leaves the previous values.
     */
    private double lon;
    private double lat;
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs onCreate with the saved state before the map is used.
        mMapView.onCreate(savedInstanceState);
        communityId = getIntent().getStringExtra("community_id");
        refreshData();
    }

    /**
     * Locations currently shown; replaced by each reply, and read by the item click handler by
     * index.
     */
    private List<LocationBeans.ObjectBean.LocationBean> mList = new ArrayList<>();

    @Override
    protected void initView() {
        tv_last = (TextView) findViewById(R.id.tv_last);
        tv_date = (TextView) findViewById(R.id.tv_date);
        iv_picker = (ImageView) findViewById(R.id.iv_picker);
        tv_next = (TextView) findViewById(R.id.tv_next);
        recyler = (RecyclerView) findViewById(R.id.recyler);

        mMapView = (MapView) findViewById(R.id.amapView);

        iv_picker.setOnClickListener(this);
        tv_last.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        // The date label starts at today's date.
        tv_date.setText(DateUtils.getInstance().formateDate("MM\u6708dd\u65e5", System.currentTimeMillis()));

        new BayMaxWrapper(this, recyler)
                .adapter(adapter = new HealthMotionAdapter(new ArrayList(), this))
                .layoutManager(LayoutManagerFactory
                        .linear(this, 103))
                .itemDecoration(new HealthMotionDecoration(this, 2))
                .end();
        adapter.setOnItemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // With an empty list the coordinates are not changed and the map is redrawn at the
                // old position.
                if(mList.size() > 0){
                    lat = mList.get(i).getLat();
                    lon = mList.get(i).getLon();
                }


                initAmap();

            }
        });
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_hdgj;
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new HdgjPresenter.OnRefreshListener() {
            @Override
            public void onRefresh(final List<LocationBeans.ObjectBean.LocationBean> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the handler so the adapter and map are touched from the UI
                        // thread.
                        mList = list;
                        adapter.refresh(list);
                        if(mList.size() > 0) {
                            lat = mList.get(0).getLat();
                            lon = mList.get(0).getLon();
                        }
                        initAmap();
                    }
                });

            }
        };
    }

    @Override
    protected HdgjPresenter createPresenter() {
        return new HdgjPresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_last) {
            showLastDay();

        } else if (i == R.id.tv_next) {
            showNextDay();

        } else if (i == R.id.iv_picker) {
            showDatePicker();
        }
    }

    @Override
    protected void refreshData() {
        // Each request sends userId, communityId, deviceId and the day parameters to the
        // presenter.
        Log.e(getClass().getSimpleName(), "refreshData: ");
        String[] dayParams = getDayParams();
        mPresenter.refreshData(userId, communityId, deviceId, dayParams);
    }


    private void initAmap(){
        AMap aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // CameraPosition takes target, zoom, tilt and bearing: zoom 15, no tilt, bearing 30.
        final CameraUpdate update= CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat,lon),15,0,30));
        aMap.moveCamera(update);
        drawMarkers(aMap);

    }

    /**
     * 在地图上添加marker
     */
    public void drawMarkers(AMap aMap) {
        // Clearing first keeps a single marker on the map after each redraw.
        aMap.clear();
        Marker mMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat,lon)).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_icon))
                .draggable(true));
        mMarker.showInfoWindow();
    }

    @Override
    protected void onDestroy() {
        // The map is released before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
