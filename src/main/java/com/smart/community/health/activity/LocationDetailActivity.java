/*
 * Shows one location on an AMap 2D map and offers two actions: calling a stored number, or handing
 * the location to an installed AMap or Baidu map app for a route. onCreate passes the saved state
 * to initView(Bundle), which forwards it to the MapView, reads coordinates and a LocationBean from
 * the launching intent, fills the address and time labels, then centres the camera and adds a
 * marker. The MapView relies on the lifecycle overrides below forwarding onResume, onPause,
 * onSaveInstanceState and onDestroy to it. The map view uses the two double extras, while
 * navigation uses the LocationBean's own coordinates.
 */
package com.smart.community.health.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.bean.netresult.BraceletDates;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.LocationDetailPresenter;
import com.smart.community.health.utils.CallUtils;
import com.smart.community.health.widget.IDialogListener;
import com.smart.community.health.widget.SelectMapDialog;

import java.util.List;

public class LocationDetailActivity extends BaseActivity<LocationDetailPresenter> {

    private MapView mMapView;

    /**
     * Map centre and marker position, read from the intent extras "nidaye" and "fu_ck_n"; each is
     * 0 when its extra is absent.
     */
    private double lan, lon;
    /**
     * Source of the address, time and navigation target; it stays null when the intent has no
     * "location" extra, and then any navigation choice does nothing.
     */
    private BraceletDates.ObjectBean.LocationBean location;

    private TextView tv_address;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView has to be assigned before this point, because initView(Bundle) calls onCreate
        // on it and would otherwise throw.
        initView(savedInstanceState);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_location_detail;
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.amapView);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);

        // Both clicks go to onClick below, which branches on the view id.
        findViewById(R.id.call_device).setOnClickListener(this);
        findViewById(R.id.tv_goto).setOnClickListener(this);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return null;
    }

    @Override
    protected LocationDetailPresenter createPresenter() {
        return new LocationDetailPresenter();
    }

    private void initView(Bundle savedInstanceState) {
        // The MapView gets onCreate with the saved state before initAmap calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        lan = getIntent().getDoubleExtra("nidaye", 0);
        lon = getIntent().getDoubleExtra("fu_ck_n", 0);
        // A missing location extra leaves location null, so location.getAddress() throws; the
        // catch logs it and leaves both labels unset, and the map is still set up afterwards.
        try {
            location = (BraceletDates.ObjectBean.LocationBean) getIntent().getSerializableExtra("location");
            tv_address.setText(location.getAddress());
            tv_time.setText(location.getCreateTime());
        }catch (NullPointerException e){
            Log.e("LocationDetailActivity", "initView: "+e.getMessage());
        }


        initAmap();
    }

    private void initAmap() {
        AMap aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // Camera target is (lan, lon) with zoom 15, tilt 0 and bearing 30; with both extras absent
        // this centres on 0,0.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lan, lon), 15, 0, 30)));


        drawMarkers(aMap);
    }

    public void drawMarkers(AMap aMap) {
        // One draggable marker with the app's map icon, at the same point the camera targets.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(lan, lon))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon))
                .draggable(true));
        marker.showInfoWindow();
    }

    @Override
    protected void onDestroy() {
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
        // Lets the map write its state into the bundle that onCreate later passes back through
        // initView(Bundle).
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_device://呼叫设备
                // Dials the number stored under health_call_number; an empty string is passed when
                // nothing is stored.
                CallUtils.getInstance(LocationDetailActivity.this).startCall(SharedPreferencesTool.getString("health_call_number", ""));
                break;
            case R.id.tv_goto://去
                SelectMapDialog dialog = new SelectMapDialog(LocationDetailActivity.this);
                dialog.setData();
                dialog.setValueSelectedListener(new IDialogListener() {
                    @Override
                    public void onValues(String... result) {
                        if (location == null) {
                            return;
                        }
                        // Choice "0" targets the AMap app and "1" the Baidu map app, each found by
                        // package name; any other value falls through with no action.
                        if (result[0].equals("0")){
                            if (isInstallApk(LocationDetailActivity.this,"com.autonavi.minimap")){
                                // The destination name is URI-encoded before it is appended.
                                String link = "amapuri://route/plan/?dlat=" + location.getLat() + "&dlon=" + location.getLon() + "&dname=" + Uri.encode(location.getAddress()) + "&dev=0&t=0";
                                Uri uri = Uri.parse(link);
                                Intent in = new Intent("android.intent.action.VIEW", uri);
                                startActivity(in);
                            }else {
                                showGaodeDialog();
                            }
                        }else if (result[0].equals("1")){
                            if (isInstallApk(LocationDetailActivity.this,"com.baidu.BaiduMap")){
                                // Baidu takes the target as latlng:lat,lon plus the encoded name,
                                // so lat 30.5 and lon 114.3 give
                                // destination=latlng:30.5,114.3|name:..., with driving mode.
                                String service = "baidumap://map/direction?destination=latlng:" + location.getLat() + "," + location.getLon() + "|name:" + Uri.encode(location.getAddress()) + "&mode=driving";
                                Uri uri = Uri.parse(service);
                                Intent service1 = new Intent("android.intent.action.VIEW", uri);
                                startActivity(service1);
                            }else {
                                showBaiduDialog();
                            }
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                dialog.showDialog();
                break;
        }
    }

    /**
     * Shown when the Baidu package is not found; its single button only dismisses the dialog.
     */
    private void showBaiduDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("打不开百度地图，可能您还未安装，请您先安装百度地图")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Same dialog for when the AMap package is not found.
     */
    private void showGaodeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("打不开高德地图，可能您还未安装，请您先安装高德地图")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Scans every package returned by getInstalledPackages with no flags and returns true at the
     * first exact packageName match, or false when none matches or the list is empty.
     */
    public static boolean isInstallApk(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String name = packageInfos.get(i).packageName;
            if (name.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
