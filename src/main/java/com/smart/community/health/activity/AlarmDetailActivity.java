/*
 * Shows one alarm notice on a map, with its address, time and text, and offers a phone call and
 * route navigation to the alarm's location. The notice comes from one of two sources. If a notice
 * id is passed, it is fetched through the presenter and drawn in listener. Otherwise it is read
 * straight from the location, noticeText and createTime intent extras. Both paths fill the same
 * lat, lon, address, noticeText and createTime fields and then call initAmap. The map view is
 * driven by this activity's own lifecycle callbacks.
 */
package com.smart.community.health.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.bean.AddressBean;
import com.smart.community.health.bean.WristNotice;
import com.smart.community.health.bean.WristNoticeResultBean;
import com.smart.community.health.presenter.AlarmPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.CallUtils;
import com.smart.community.health.widget.IDialogListener;
import com.smart.community.health.widget.SelectMapDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 警情详情
 */
public class AlarmDetailActivity extends BaseActivity<AlarmPresenter> {
    private MapView mMapView;
    private TextView tv_address, tv_time, tv_content;
    private double lat;
    private double lon;
    private String address, noticeText, createTime;
    /**
     * The same pattern is used to parse createTime and to format it again, so a parsed value is
     * shown in this fixed layout.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * When this extra holds a non-empty id, the notice is fetched by id and the location,
     * noticeText and createTime extras are ignored.
     */
    public static final String EXTRA_NOTICE_ID = "extra_notice_id";

    @Override
    protected int getChildResource() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        // The map view needs onCreate with the saved state before its map is used, so mMapView
        // must already be assigned once super.onCreate returns.
        mMapView.onCreate(instanceState);
        String noticeId = getIntent().getStringExtra(EXTRA_NOTICE_ID);
        if (!TextUtils.isEmpty(noticeId)) {
            // The listener is set before the request so the result reaches it; on this path the
            // map is drawn only from inside the callback.
            mPresenter.setGetWristNoticeListener(listener);
            mPresenter.getWristNoticeById(noticeId);
        } else {
            // Any failure here is only logged, for example a missing location extra that makes
            // Gson return null. The fields then keep their defaults of 0 and null, and the map is
            // still set up below.
            try {
                String location = getIntent().getStringExtra("location");
                AddressBean addressBean = new Gson().fromJson(location, AddressBean.class);
                lat = addressBean.getLat();
                lon = addressBean.getLon();
                address = addressBean.getAddress();
                noticeText = getIntent().getStringExtra("noticeText");
                createTime = getIntent().getStringExtra("createTime");
            } catch (Exception e) {
                e.printStackTrace();
            }
            initAmap();
        }
    }


    @Override
    protected void initView() {
        mMapView = findViewById(R.id.amapView);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.call_device).setOnClickListener(this);
        findViewById(R.id.tv_goto).setOnClickListener(this);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        // No shared network callback is used; the notice result arrives through listener instead.
        return null;
    }

    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }

    private void initAmap() {
        // Draws whatever the fields currently hold, whether onCreate or listener set them.
        AMap aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The camera centres on the alarm at zoom 15, tilt 0 and bearing 30.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(lat, lon), 15, 0, 30)));
        drawMarkers(aMap);
        tv_address.setText(address);
        tv_content.setText(noticeText);
        Date date = null;

        // A null createTime skips parsing and is shown as is. A time that parses is formatted
        // again with the same pattern.
        try {
            if (createTime != null) {
                date = dateFormat.parse(createTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }
        // Fall back to the raw text when the time could not be parsed
        tv_time.setText(date != null ? dateFormat.format(date) : createTime);


    }

    /**
     * 设置地图里的Marker点
     *
     * @param aMap
     */
    public void drawMarkers(AMap aMap) {

        // Each call adds a new marker and keeps earlier ones, so running initAmap twice would
        // leave two markers.
        Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon)).draggable(true));
        marker.showInfoWindow();

    }


    @Override
    protected void onDestroy() {
        // The map view is released before the base class tears down the activity.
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

    /**
     * Only a non-null result whose code equals "10000" updates the fields and draws the map; any
     * other result leaves the screen without data. The notice's location string is JSON and is
     * decoded into AddressBean, as the location extra is.
     */
    AlarmPresenter.getWristNoticeListener listener = new AlarmPresenter.getWristNoticeListener() {
        @Override
        public void callback(WristNoticeResultBean resultBean) {
            if (resultBean != null && "10000".equals(resultBean.getResultCode())) {
                WristNotice wristNotice = resultBean.getObject();
                AddressBean addressBean = new Gson().fromJson(wristNotice.location, AddressBean.class);
                noticeText = wristNotice.noticeText;
                createTime = wristNotice.createTime;
                address = addressBean.getAddress();
                lat = addressBean.getLat();
                lon = addressBean.getLon();
                initAmap();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_device:
                // Dials the number stored under health_call_number, or an empty string when none
                // is stored.
                CallUtils.getInstance(this).startCall(SharedPreferencesTool.getString("health_call_number", ""));
                break;
            case R.id.tv_goto:
                // 选择地图
                SelectMapDialog dialog = new SelectMapDialog(AlarmDetailActivity.this);
                dialog.setData();
                dialog.setValueSelectedListener(new IDialogListener() {

                    @Override
                    public void onValues(String... title) {
                        // The dialog passes the chosen option as its first value. "0" opens the
                        // first checked navigation app and "1" the second; any other value does
                        // nothing. If the chosen app is not installed, a hint dialog is shown
                        // instead.
                        if (title[0].equals("0")) {
                            if (isInstallApk(AlarmDetailActivity.this, "com.autonavi.minimap")) {
                                // The destination is this alarm's lat and lon. The address is
                                // URL-encoded so that spaces and non-ASCII text survive in the
                                // query.
                                Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat +
                                        "&dlon=" + lon + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            } else {
                                showGaodeDialog();
                            }
                        } else if (title[0].equals("1")) {
                            if (isInstallApk(AlarmDetailActivity.this, "com.baidu.BaiduMap")) {
                                Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:" + Uri.encode(address) + "&mode=driving");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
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
     * Shown when the second navigation app is missing; its only button closes it.
     */
    private void showBaiduDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage("打不开百度地图，可能您还未安装，请您先安装百度地图")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Shown when the first navigation app is missing; its only button closes it.
     */
    private void showGaodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage("打不开高德地图，可能您还未安装，请您先安装高德地图")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Walks the whole installed-package list and returns true on the first exact name match. Flag
     * 0 asks for no extra package details.
     */
    public static boolean isInstallApk(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(
                0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String packageName2 = packageInfos.get(i).packageName;
            if (packageName2.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
