/*
 * Shows and edits the signed-in user's avatar and name. Name, phone and image path come from the
 * launching intent, and the user id comes from shared preferences. Tapping the avatar opens a
 * bottom sheet for album or camera; each choice first checks storage permissions, and the camera
 * also checks the camera permission. When permissions are missing it shows a tip dialog and
 * requests them, and onRequestPermissionsResult resumes the flow. A picked or captured image is
 * previewed, compressed and uploaded through the presenter, and the file path the server returns
 * then drives updateUserInfo, so an image change is two chained requests.
 */
package com.smart.community.cloudtalk.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.permission.PermissionManager;
import com.smart.community.cloudtalk.utils.NetImageUtil;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.UriUtils;
import com.smart.community.health.activity.BaseActivity;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.UserInfoPresenter;
import com.smart.community.health.utils.PermissionUtils;
import com.smart.community.health.widget.BottomSelectDialog;
import com.smart.community.health.widget.IDialogListener;
import com.smart.community.health.widget.PermissionTipsDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Relies on BaseActivity for mPresenter, userId, handler, showLoading/dismissLoading, showEdit and
 * onEditValues; createPresenter supplies the presenter and getNetCallBack its result listener.
 */
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> {

    CircleImageView iv_user;
    LinearLayout ll_image, ll_name;
    TextView tv_name, tv_phone;

    /**
     * imgpath is the avatar's server path: first taken from the intent, then replaced by each
     * successful upload, and resent with every name update so a rename keeps the current image.
     */
    private String phoneNo, userName, imgpath;
    private String[] permissions = {
            WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    private static final int PERMISSION_REQ = 101;       // 权限请求
    private static final int TAKE_PHOTO_REQUEST = 10011;     // 拍照选择图片请求请求
    private static final int PICK_REQ = 0x69;   // 从相册选择图片
    private static final int REQUEST_PERMISSION_S = 0x6F;   //读取SD卡权限
    private static final int REQUEST_PERMISSION_C = 0x70;   //读取相机权限
    /**
     * Either the MediaStore row the camera writes into or the content URI returned by an album
     * pick; kept across recreation through onSaveInstanceState.
     */
    private Uri imageUri;
    /**
     * Created in onCreate and shown while a system permission request is pending;
     * onRequestPermissionsResult dismisses it on success or before the settings prompt.
     */
    private PermissionTipsDialog permissionTipsDialog;

    @Override
    public void onClick(View v) {
        // The avatar image and its row open the same picker; the name row opens the edit dialog.
        switch (v.getId()) {
            case R.id.iv_user:
            case R.id.ll_image:
                BottomSelectDialog dialog = new BottomSelectDialog(this);
                dialog.setLayoutParams(620, 330, 0, 900);
                dialog.setValueSelectedListener(new IDialogListener() {
                    @Override
                    public void onValues(String... values) {
                        // The dialog reports the chosen option as a string; "TV1" selects the
                        // album and any other value selects the camera.
                        if ("TV1".equals(values[0])) {  //从相册选择
                            doPermissionS();
                        } else {         //拍照
                            doPermissionC();
                        }
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
                dialog.showDialog();
                break;
            case R.id.ll_name:
                // The entered name comes back through onEditValues below.
                showEdit("", "");         //输入名称
                break;
        }
    }

    private void doPermissionS() {
        // The album needs only the two storage permissions; if either is missing, the result
        // returns under REQUEST_PERMISSION_S.
        if (!PermissionManager.checkPermission(UserInfoActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})) {
            permissionTipsDialog.setTip(R.string.place_give_io_permission);
            permissionTipsDialog.show();
            requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_S);
        } else {
            pickPhoto();
        }
    }

    private void doPermissionC() {
        // The camera path also needs storage because the shot is written into the external
        // MediaStore images collection; its result returns under REQUEST_PERMISSION_C.
        if (!PermissionManager.checkPermission(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})) {
            permissionTipsDialog.setTip(R.string.place_give_io_camera_permission);
            permissionTipsDialog.show();
            requestPermissions(new String[]{Manifest.permission.CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_C);
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The whole permission set is checked again instead of reading grantResults, so a partial
        // grant still counts as missing.
        if (requestCode == REQUEST_PERMISSION_C) {   //相机权限
            if (PermissionManager.checkPermission(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})) {
                permissionTipsDialog.dismiss();
                takePhoto();
            } else {
                // The failure dialog appears only when the callback carries all three requested
                // permissions; an interrupted request delivers empty arrays, and then the tip
                // dialog simply stays open.
                if (permissions.length == 3) {
                    permissionTipsDialog.dismiss();
                    displayFrameworkBugMessageAndExit(getString(R.string.place_give_io_camera_permission));
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_S) {
            if (PermissionManager.checkPermission(UserInfoActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})) {
                permissionTipsDialog.dismiss();
                pickPhoto();
            } else {
                if (permissions.length == 2) {
                    permissionTipsDialog.dismiss();
                    displayFrameworkBugMessageAndExit(getString(R.string.place_give_io_permission));
                }
            }
        }
    }

    /**
     * Confirming opens this app's settings page so the user can grant permissions there;
     * cancelling only closes the dialog. The activity itself is not finished.
     */
    private void displayFrameworkBugMessageAndExit(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(str);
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

    /**
     * 调用系统InstalledAppDetails界面显示已安装应用程序的详细信息
     */
    public void showInstalledAppDetails() {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        try {
            // NEW_TASK lets the settings screen start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (apiLevel >= 9) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
            } else if (apiLevel <= 8) { // 2.2或以下，使用非公开的接口
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        // Only the avatar image, avatar row and name row route clicks to onClick; tv_name and
        // tv_phone only display text.
        iv_user = (CircleImageView) findViewById(R.id.iv_user);
        iv_user.setOnClickListener(this);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        ll_image.setOnClickListener(this);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_name.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new UserInfoPresenter.UserInfoListener() {
            @Override
            public void updateImage(final UpdatFileRes bean) {
                // Results are posted to handler, so the view and loading-state work runs on the
                // handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null bean, null object or empty path only closes the loading
                        // indicator. Otherwise the new path replaces imgpath and a second request
                        // saves it together with the current userName.
                        if (bean != null && bean.getObject() != null) {
                            String filePath = bean.getObject().getFilePath();
                            if (!TextUtils.isEmpty(filePath)) {
                                imgpath = filePath;
                                mPresenter.updateUserInfo(userId, userName, imgpath);
                            }
                        }
                    }
                });
            }

            @Override
            public void onUpdate(ResultCodeBean bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        };
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty extras leave the layout's default text and image. An exception here skips the
        // remaining steps in the block, including creating permissionTipsDialog, and is only
        // printed.
        try {
            Intent intent = getIntent();
            phoneNo = intent.getStringExtra("phoneNo");
            userName = intent.getStringExtra("userName");
            imgpath = intent.getStringExtra("ImgPath");
            if (!TextUtils.isEmpty(imgpath)) {
                // Loaded as a bitmap; if the load fails, the default health icon is shown instead.
                Glide.with(UserInfoActivity.this).load(imgpath).asBitmap().error(R.mipmap.health_icon_default).into(iv_user);
            }
            if (!TextUtils.isEmpty(userName)) {
                tv_name.setText(userName);
            }
            if (!TextUtils.isEmpty(phoneNo)) {
                tv_phone.setText(phoneNo);
            }
            permissionTipsDialog = new PermissionTipsDialog(UserInfoActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read outside the try, so userId is set even if the block above failed; it defaults to ""
        // when not stored.
        userId = SharedPreferencesTool.getString("health_userId", "");
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void onEditValues(String... values) {
        super.onEditValues(values);
        // A null or empty array changes nothing. userName is assigned before the emptiness check,
        // so an empty entry still clears the field, although no request is sent.
        if (values == null || values.length == 0) {
            return;
        }
        userName = values[0];
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        tv_name.setText(userName);
        showLoading();
        // The current imgpath is sent unchanged, so only the name changes.
        mPresenter.updateUserInfo(userId, userName, imgpath);
    }

    /**
     * 选择相册
     */

    private void pickPhoto() {
        startPick();
    }

    private void startPick() {
        // 相册 权限已授权，选择照片
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                getResources().getString(R.string.choose_picture)
        );
        startActivityForResult(intent, PICK_REQ);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        PermissionUtils instance = PermissionUtils.getInstance();
        // Camera permission is checked again through PermissionUtils. When missing, it is
        // requested under PERMISSION_REQ, a code that onRequestPermissionsResult does not branch
        // on, so the camera does not start from that grant by itself.
        if (instance.cheeckPermission(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA})) {
            startTakePh();
        } else {
            instance.quirePermission(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQ);
        }
    }

    /**
     * 拍照功能实现
     */
    private void startTakePh() {
        // The MediaStore row is created before launching the camera so the app can pass its URI as
        // the output target and read the shot back from it.
        imageUri = createImageUri(this);
        Intent intent = new Intent();
        //调用系统照相功能
        intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        //把拍的相片放到imageUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //拍照后的自定义操作在onActivityResult方法中
        startActivityForResult(intent, TAKE_PHOTO_REQUEST);
    }

    /**
     * 通过uri创建图片
     */
    private Uri createImageUri(Context context) {
        // The name is "takePhoto" plus the current milliseconds, for example takePhoto123 with
        // display name takePhoto123.jpeg. ContentResolver.insert returns null if the row cannot be
        // created.
        String suffer = "takePhoto" + System.currentTimeMillis();
        // 照片属性为jpeg格式
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, suffer);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, suffer + ".jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; its shot is read back from imageUri after a
        // recreation.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getParcelable yields null when no URI was saved.
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An accepted shot is previewed, compressed and uploaded; the upload result arrives in
        // updateImage of getNetCallBack.
        if (requestCode == TAKE_PHOTO_REQUEST) {
            //拍照
            if (resultCode == RESULT_OK) {
                //减小图片
                iv_user.setImageURI(imageUri);
                showLoading();
                // getPicturePathFromUri turns the content URI into a file path, and compressImage
                // returns the path of the compressed file that is uploaded.
                String s = NetImageUtil.compressImage(UriUtils.getPicturePathFromUri(UserInfoActivity.this, imageUri));
                mPresenter.updateImage(new File(s));
            } else if (imageUri != null) {
                // A cancelled shot leaves behind the empty row inserted by createImageUri, so that
                // row is deleted.
                getContentResolver().delete(imageUri, null, null);
            }
        } else if (requestCode == PICK_REQ) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picked URI overwrites imageUri, replacing any earlier camera row's URI.
                imageUri = data.getData();
                iv_user.setImageURI(imageUri);
                showLoading();
                String s = NetImageUtil.compressImage(UriUtils.getPicturePathFromUri(UserInfoActivity.this, imageUri));
                mPresenter.updateImage(new File(s));
            }
        }
    }
}
