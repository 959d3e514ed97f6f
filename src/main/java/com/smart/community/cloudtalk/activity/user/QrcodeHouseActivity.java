/*
 * Scans a QR code with the camera and can also decode one from a picture chosen in the gallery.
 * onCreate binds the views, then hands the DecoratedBarcodeView to a CaptureManager, which starts
 * decoding and receives the lifecycle events forwarded below. Camera and storage permission
 * problems end in a dialog that can send the user to this app's system settings page. The torch
 * state lives in isLightOn: only the torch callbacks change it, and both toggle buttons read it. A
 * picked image becomes a compressed bitmap that is posted to MyHandler, which starts
 * DecodeUtils.DecodeAsyncTask on it.
 */
package com.smart.community.cloudtalk.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.permission.PermissionManager;
import com.smart.community.cloudtalk.utils.CommonUtils;
import com.smart.community.cloudtalk.utils.DecodeUtils;
import com.smart.community.cloudtalk.utils.UriUtils;
import com.smart.community.health.widget.PermissionTipsDialog;

import java.lang.ref.WeakReference;

/**
 * 二维码房间
 */
public class QrcodeHouseActivity extends Activity implements DecoratedBarcodeView.TorchListener {

    private MyHandler mHandler;
    private DecoratedBarcodeView mDBV;
    private CaptureManager captureManager;
    /**
     * Mirrors the torch state the barcode view reports. swichLight and openLigth read it to decide
     * which way to switch, but never change it themselves.
     */
    private boolean isLightOn = false;
    private final int IMAGE_CODE = 0x00;

    private ImageButton qrcode_light;
    private Button swichLight;
    private TextView tvScanContent;
    private TextView qrcode_text;
    private LinearLayout menuBackButton;
    private TextView menuTitle;
    private PermissionTipsDialog permissionTipsDialog;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the camera permission
     * answer.
     */
    private static final int REQUEST_PERMISSION_C = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_house);

        permissionTipsDialog = new PermissionTipsDialog(this);

        // initView must run first, because it assigns mDBV, which the torch listener and
        // CaptureManager need right after.
        initView();
        mDBV.setTorchListener(this);
        captureManager = new CaptureManager(this, mDBV);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Decoding starts here, before the permission check below. doCameraPermission only asks
        // when the camera permission is missing.
        captureManager.decode();

        initData();

        doCameraPermission();
    }

    private void doCameraPermission() {
        // The tip dialog stays visible while the system prompt is up. onRequestPermissionsResult
        // dismisses it whichever way the user answers.
        if (!PermissionManager.checkPermission(this, new String[]{Manifest.permission.CAMERA})) {
            permissionTipsDialog.setTip(R.string.place_give_camera_permission);
            permissionTipsDialog.show();

            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_C);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_C:
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionTipsDialog.dismiss();
                } else {
                    permissionTipsDialog.dismiss();
                    // On denial the user gets a dialog whose confirm button opens this app's
                    // settings page, where the permission can be granted.
                    displayFrameworkBugMessageAndExit(getString(R.string.place_give_camera_permission));
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        mHandler = new MyHandler(this);
    }

    private void initView() {
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.qrcode_scan);

        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDBV = (DecoratedBarcodeView) findViewById(R.id.dbv_custom);
        swichLight = (Button) findViewById(R.id.btn_switch);

        swichLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swichLight();
            }
        });

        qrcode_light = (ImageButton) findViewById(R.id.qrcode_light);
        qrcode_text = (TextView) findViewById(R.id.qrcode_text);
        tvScanContent = (TextView) findViewById(R.id.tv_scan_content);
        // The isHealth extra only changes the prompt text; scanning works the same. The extra
        // defaults to false when absent.
        boolean isHealth = getIntent().getBooleanExtra("isHealth", false);
        if (isHealth) {
            tvScanContent.setText(getString(R.string.two_code));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume and destroy are forwarded so the capture session follows the activity's
        // lifecycle.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save overloads forward to CaptureManager, so its state is written whichever one the
        // platform calls.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first. Only keys it does not consume reach the default
        // activity handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTorchOn() {
        isLightOn = true;
    }

    @Override
    public void onTorchOff() {
        isLightOn = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    //切换手电筒
    public void swichLight() {
        // This only requests the change. isLightOn flips later, when onTorchOn or onTorchOff is
        // called back.
        if (isLightOn) {
            mDBV.setTorchOff();
        } else {
            mDBV.setTorchOn();
        }
    }

    //闪光灯按钮
    public void openLigth(View view) {
        // The icon and label are set to show the next action. With the torch on, they go back to
        // the open-light look before the torch is switched off.
        if (isLightOn) {
            qrcode_light.setImageDrawable(getResources().getDrawable(R.drawable.light));
            qrcode_text.setText(R.string.open_light);
            mDBV.setTorchOff();

        } else {
            qrcode_light.setImageDrawable(getResources().getDrawable(R.drawable.light_press));
            qrcode_text.setText(R.string.close_light);
            mDBV.setTorchOn();
        }
    }

    //打开图片解析二维码
    public void openPhoto(View view) {
        onJumpPictures();
    }

    //打开图片选择器
    private void onJumpPictures() {
        //检查读取存储权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        int checkPermission = getPackageManager()
                .checkPermission("android.permission.READ_EXTERNAL_STORAGE", getPackageName());
        // READ_EXTERNAL_STORAGE is only checked here, never requested. Without it the settings
        // dialog is shown instead of the picker.
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            // The chooser wraps an ACTION_PICK on external images and reports back through
            // onActivityResult with IMAGE_CODE.
            startActivityForResult(Intent.createChooser
                            (new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                    getResources().getString(R.string.choose_picture)),
                    IMAGE_CODE);
        } else {
            displayFrameworkBugMessageAndExit(getString(R.string.place_give_io_permission));
        }
    }

    /**
     * Shows the message in a dialog titled with the app name, and the activity stays open.
     * Confirming opens this app's settings page; cancelling just closes the dialog.
     */
    private void displayFrameworkBugMessageAndExit(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(message);

        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showInstalledAppDetails();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //打开权限管理页面
    public void showInstalledAppDetails() {
        Intent intent = new Intent();        //调用系统页面的类
        try {
            // The new-task flag is set before the action is chosen, so it applies to either
            // settings intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // From API 9 the public app-details action is used with a package URI. At API 8 and
            // below, the settings app's InstalledAppDetails screen is started by class name, with
            // the package name passed as an extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {    //2.3（ApiLevel9）以上，使用SDK提供的接口
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {    //2.2（ApiLevel8）以下，使用非公开的接口（查询InstalledAppDetails源码）
                intent.setAction(Intent.ACTION_VIEW);

                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");

                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());

            }
            startActivity(intent);
        } catch (Exception e) {
            // If starting the chosen screen throws, for example because no activity handles it,
            // the general settings screen opens instead.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only data is checked, not requestCode or resultCode, so any result that carries an
        // Intent is treated as a picked image.
        if (data != null) {
            Uri uri = data.getData();
            String path = UriUtils.getPicturePathFromUri(QrcodeHouseActivity.this, uri);
            // The picture's file path is resolved from its content URI and loaded as a compressed
            // bitmap before decoding.
            Bitmap bitmap = CommonUtils.compressPicture(path);
            // 100 is the only message code MyHandler acts on; the bitmap travels in msg.obj.
            Message message = mHandler.obtainMessage(100, bitmap);
            mHandler.sendMessage(message);
        }
    }

    //消息机制
    private static class MyHandler extends Handler {
        /**
         * The class is static and holds the activity only through a weak reference, so queued
         * messages do not keep a finished activity alive. If the activity has been collected, the
         * message is dropped.
         */
        private WeakReference<QrcodeHouseActivity> activity;

        MyHandler(QrcodeHouseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QrcodeHouseActivity act = activity.get();
            if (act != null) {
                if (msg.what == 100) {
                    Bitmap obj = (Bitmap) msg.obj;
                    // Decoding is handed to an AsyncTask started from the handler, with the
                    // activity passed to the task.
                    DecodeUtils.DecodeAsyncTask decodeAsyncTask = new DecodeUtils.DecodeAsyncTask(act);
                    decodeAsyncTask.execute(obj);
                }
            }
        }
    }
}
