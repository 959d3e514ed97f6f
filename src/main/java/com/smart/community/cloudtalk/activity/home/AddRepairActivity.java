/*
 * Screen where a user writes a repair request, attaches up to three photos from the gallery or
 * camera, and submits it. Picking a photo goes through a permission check, then a gallery pick
 * (request 100) or camera shot (request 200); onActivityResult appends the image Uri to uriList
 * and a compressed file path to pathList, and initImage redraws the three photo slots from the
 * list size. Submitting reads community and house ids from the launching Intent, fills blank
 * contact fields with defaults and uploads through CloudServerRequest. The upload callback stores
 * retCode and posts RESULT to the handler field, which reports the outcome; initView creates that
 * handler and onDestroy removes it.
 */
package com.smart.community.cloudtalk.activity.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.BigImageActivity;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.SelectorPopupWindow;
import com.smart.community.cloudtalk.custom.TextDialog;
import com.smart.community.cloudtalk.permission.PermissionManager;
import com.smart.community.cloudtalk.utils.CommonUtils;
import com.smart.community.cloudtalk.utils.NetImageUtil;
import com.smart.community.cloudtalk.utils.UriUtils;
import com.smart.community.health.widget.PermissionTipsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddRepairActivity extends BaseActivity {

    /**
     * Request codes telling onRequestPermissionsResult whether to resume a gallery pick (storage
     * only) or a photo (camera plus storage).
     */
    private static final int REQUEST_PERMISSION_S = 111;
    private static final int REQUEST_PERMISSION_C = 112;

    @BindView(R.id.menu_title)
    TextView menu_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_contants)
    EditText et_contants;
    @BindView(R.id.et_contants_type)
    EditText et_contants_type;
    @BindView(R.id.et_xy)
    EditText et_xy;
    @BindView(R.id.ll_item1)
    LinearLayout ll_item1;
    @BindView(R.id.ll_item2)
    LinearLayout ll_item2;
    @BindView(R.id.ll_item3)
    LinearLayout ll_item3;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.rl_item1)
    FrameLayout rl_item1;
    @BindView(R.id.rl_item2)
    FrameLayout rl_item2;
    @BindView(R.id.rl_item3)
    FrameLayout rl_item3;
    @BindView(R.id.ll_select1)
    LinearLayout ll_select1;
    @BindView(R.id.ll_select2)
    LinearLayout ll_select2;
    @BindView(R.id.ll_select3)
    LinearLayout ll_select3;
    private SelectorPopupWindow mPopupWindow;
    /**
     * Message code the upload callback posts and onDestroy removes.
     */
    private static final int RESULT = 1;
    Intent imgIntent;
    private PermissionTipsDialog permissionTipsDialog;

    /**
     * Written by the upload callback, read by the handler; a callback without a BaseRet leaves the
     * earlier value, null on a first submit, which counts as failure.
     */
    private String retCode = null;

    private String imagePath = null; //拍摄照片的绝对路径
    /**
     * Set before the camera starts so the shot can be found again under request 200, and
     * overwritten by each gallery pick.
     */
    private Uri imageUir = null; //照片的uri地址


    /**
     * Parallel lists: index i in both is the same photo, so every add and remove below touches
     * both at the same index.
     */
    private List<Uri> uriList = new ArrayList<>();//保存照片uri
    /**
     * Holds compressed copies and is what gets uploaded, while uriList is only used for full-size
     * viewing.
     */
    private List<String> pathList = new ArrayList<>();//保存照片Path

    //点击弹出框控件（从相册或者拍摄选择图片）
    private SelectorPopupWindow.OnSelectListener mOnSelectListener = new SelectorPopupWindow.OnSelectListener() {
        @Override
        public void OnSelectCamera() {
            // The camera path needs camera and storage permission, the album path only storage.
            doPermissionC();
        }

        @Override
        public void OnSelectAlbum() {
            doPermissionS();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_repair;
    }

    @Override
    protected void initData() {
        // Created here rather than in the field initializer; the select handlers skip showing it
        // while it is null.
        mPopupWindow = new SelectorPopupWindow(AddRepairActivity.this, mOnSelectListener);
    }

    @Override
    protected void initView() {
        menu_title.setText(getResources().getString(R.string.warranty_service));

        // One dialog is reused: shown while permissions are asked, dismissed when the answer
        // arrives.
        permissionTipsDialog = new PermissionTipsDialog(this);

        // Must exist before any submit, since the upload callback only reports through this
        // handler.
        initHandler();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending RESULT messages and nulling the field stops a late upload result from
        // toasting or finishing a destroyed screen.
        if (handler != null) {
            handler.removeMessages(RESULT);
            handler = null;
        }
    }

    @OnClick({R.id.menu_back_button, R.id.bt_ok, R.id.iv_detele1, R.id.iv_detele2, R.id.iv_detele3
            , R.id.ll_select1, R.id.ll_select2, R.id.ll_select3, R.id.image1, R.id.image2, R.id.image3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back_button:
                finish();
                break;
            case R.id.bt_ok:
                // Both ids must come from the launching Intent; without either one the user is
                // asked to bind instead of submitting.
                String communityCloudId = getIntent().getStringExtra("communityId");
                String mHouseCloudId = getIntent().getStringExtra("houseId");
                String communityArea = getIntent().getStringExtra("communityArea");
                String name = getIntent().getStringExtra("userName");
                if (communityCloudId != null && mHouseCloudId != null) {
                    String content = et_content.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showDialog(getResources().getString(R.string.please_input_repair_content));
                        return;
                    }

                    // The logged-in account becomes the default contact method below.
                    String phone = CloudServerManage.getInstance().getLoginInfoBean().getAccount();
                    String contants = et_contants.getText().toString();
                    String contants_type = et_contants_type.getText().toString();
                    String xy = et_xy.getText().toString();

                    // Each blank field falls back to launch data: an empty contact takes the
                    // userName extra, an empty contact type the account, an empty location the
                    // communityArea extra.
                    if (TextUtils.isEmpty(contants)) {
                        contants = name;
                    }

                    if (TextUtils.isEmpty(contants_type)) {
                        contants_type = phone;
                    }

                    if (TextUtils.isEmpty(xy)) {
                        xy = communityArea;
                    }

                    // The handler cancels this progress dialog whether the submit succeeds or
                    // fails.
                    CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.submiting));
                    // pathList may be empty, so a request with zero photos is still sent.
                    CloudServerRequest.addRepairInfo(communityCloudId, contants, contants_type, mHouseCloudId, xy, content, pathList, new ICloudServerRequestCallBack() {
                        @Override
                        public void onResult(boolean b, BaseRet baseRet) {
                            if (baseRet != null) {
                                retCode = baseRet.getResultCode();
                            }
                            // the handler is cleared once the activity is destroyed
                            Handler h = handler;
                            // Reading the field once into h means a handler nulled by onDestroy
                            // between the check and the send cannot throw.
                            if (h != null) {
                                h.sendEmptyMessage(RESULT);
                            }
                        }
                    });

                } else {
                    showDialog(getResources().getString(R.string.please_bind));
                    return;
                }

                break;
            // All three select slots open the same popup, since a new photo is always appended to
            // the end of the lists, not placed in the tapped slot.
            case R.id.ll_select1:
                // The isShowing check keeps a repeated tap from showing the popup twice.
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAtLocation(R.layout.activity_add_repair);
                }

                break;
            case R.id.ll_select2:
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAtLocation(R.layout.activity_add_repair);
                }
                break;
            case R.id.ll_select3:
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAtLocation(R.layout.activity_add_repair);
                }
                break;
            // Removing an index shifts later photos down, and initImage redraws from the shrunk
            // lists; with three photos, deleting the first leaves the old second and third in
            // slots one and two.
            case R.id.iv_detele1:
                uriList.remove(0);
                pathList.remove(0);
                initImage();
                break;
            case R.id.iv_detele2:
                uriList.remove(1);
                pathList.remove(1);
                initImage();
                break;
            case R.id.iv_detele3:
                uriList.remove(2);
                pathList.remove(2);
                initImage();
                break;
            // Opens the full-size viewer on the original Uri of the tapped slot, not the
            // compressed file.
            case R.id.image1:
                imgIntent = new Intent(this, BigImageActivity.class);
                imgIntent.putExtra("type", 1);
                imgIntent.putExtra("imageUri", uriList.get(0).toString());

                startActivity(imgIntent);
                break;
            case R.id.image2:
                imgIntent = new Intent(this, BigImageActivity.class);
                imgIntent.putExtra("type", 1);
                imgIntent.putExtra("imageUri", uriList.get(1).toString());

                startActivity(imgIntent);
                break;
            case R.id.image3:
                imgIntent = new Intent(this, BigImageActivity.class);
                imgIntent.putExtra("type", 1);
                imgIntent.putExtra("imageUri", uriList.get(2).toString());

                startActivity(imgIntent);
                break;
        }
    }

    /**
     * 检查存储权限，有权限则从相册选择图片，否则申请权限
     */
    private void doPermissionS() {
        // Both storage permissions must already be granted; otherwise the tips dialog shows while
        // the system asks, and the pick resumes in onRequestPermissionsResult.
        if (!PermissionManager.checkPermission(AddRepairActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            permissionTipsDialog.setTip(R.string.place_give_io_permission);
            permissionTipsDialog.show();
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_S);
        } else {
            // Wraps a pick from external images in a chooser; the result comes back under request
            // code 100.
            Intent wrapperIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), getResources().getString(R.string.choose_picture));
            startActivityForResult(wrapperIntent, 100);
        }
    }

    /**
     * 检查相机和存储权限，有权限则拍照，否则申请权限
     */
    private void doPermissionC() {
        // Camera shots need the camera and both storage permissions; without them the request
        // resumes under REQUEST_PERMISSION_C.
        if (!PermissionManager.checkPermission(AddRepairActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            permissionTipsDialog.setTip(R.string.place_give_io_camera_permission);
            permissionTipsDialog.show();
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_C);
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_C) {
            // Only camera and write permission are re-checked here, so the photo starts even if
            // read permission was refused.
            if (PermissionManager.checkPermission(AddRepairActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                permissionTipsDialog.dismiss();
                takePhoto();
            } else {
                // The system returns empty arrays when a request is cancelled, so the settings
                // prompt appears only for a real refusal of the three requested permissions.
                if (permissions.length == 3) {
                    permissionTipsDialog.dismiss();
                    displayFrameworkBugMessageAndExit(getString(R.string.place_give_io_camera_permission));
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_S) {
            if (PermissionManager.checkPermission(AddRepairActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                permissionTipsDialog.dismiss();
                Intent wrapperIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), getResources().getString(R.string.choose_picture));
                startActivityForResult(wrapperIntent, 100);
            } else {
                // Same refusal check as above, matched to the two permissions of the storage
                // request.
                if (permissions.length == 2) {
                    permissionTipsDialog.dismiss();
                    displayFrameworkBugMessageAndExit(getString(R.string.place_give_io_permission));
                }
            }
        }
    }

    /**
     * Shows a message in a TextDialog; used for validation and binding errors during submit.
     */
    private void showDialog(String msg) {
        TextDialog dialog = new TextDialog(AddRepairActivity.this, msg);
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; its shot is read back from imageUir after a
        // recreation.
        outState.putParcelable("imageUir", imageUir);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getParcelable returns null when no camera shot was pending at save time.
        imageUir = savedInstanceState.getParcelable("imageUir");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result adds a photo; if resolving or compressing the path throws, the
        // exception is printed and neither list changes, because both adds follow those steps.
        if (resultCode == RESULT_OK) {
            try {
                // The gallery returns the chosen image's Uri in the result Intent; a null Intent
                // adds nothing.
                if (requestCode == 100 && intent != null) {
                    imageUir = intent.getData();
                    String path = UriUtils.getPicturePathFromUri(AddRepairActivity.this, imageUir);
                    String imgPath = NetImageUtil.compressImage(path);
                    uriList.add(imageUir);
                    pathList.add(imgPath);
                    initImage();
                }
                // The camera wrote into the Uri passed as EXTRA_OUTPUT, so the stored imageUir is
                // used rather than the result Intent, which may be null.
                if (requestCode == 200) {
                    String path = UriUtils.getPicturePathFromUri(AddRepairActivity.this, imageUir);
                    String imgPath = NetImageUtil.compressImage(path);
                    uriList.add(imageUir);
                    pathList.add(imgPath);
                    initImage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 200 && imageUir != null) {
            // A shot that is not taken leaves the row inserted by takePhoto empty, so it is removed.
            getContentResolver().delete(imageUir, null, null);
        }
    }


    //调用系统相机
    private void takePhoto() {
        // The camera writes into a new empty MediaStore row whose Uri is kept for
        // onActivityResult.
        imageUir = createImageUri(this);
        Intent intent = new Intent();
        intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUir);
        startActivityForResult(intent, 200);
    }

    private Uri createImageUri(Context context) {
        // The name is takePhoto followed by the millisecond clock, with .jpeg added for the
        // display name; insert returns the Uri of the new row.
        String time = System.currentTimeMillis() + "";
        String name = "takePhoto" + time;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Camera launch backed by a file in the app's external cache instead of a MediaStore row, also
     * answered under request 200.
     */
    private void openCamea() {
        try {
            // The name has second resolution, so two shots in the same second share a file name,
            // which the exists check below handles by recreating the file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date date = new Date();
            String filename = sdf.format(date);
            File outPutImage = new File(getExternalCacheDir(), filename + ".jpg");
            if (outPutImage.exists()) { //判断是否存在
                outPutImage.delete();   //如果存在就删除
                try {
                    outPutImage.createNewFile();  //创建新的文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Records the file path so the result can be read from disk later.
            imagePath = outPutImage.getPath();

            //判断手机版本号大于7.0就调用FileProvider
            if (Build.VERSION.SDK_INT >= 24) {
                //FileProvider是一个特殊的内容提供者，使用了和内容提供者不一样的获得Uri的方式
                imageUir = FileProvider.getUriForFile(this, "cn.com.oblenex.star.cloudtalk.provide", outPutImage);
            } else {
                imageUir = Uri.fromFile(outPutImage);
            }

            //创建intent对象，调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUir);  //putExtra将imageUri这个输出路径放到相机中
            startActivityForResult(intent, 200);  //启动相机,    200  拍照返回结果
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows one more slot row than there are photos, up to three, with a selector only in the
     * first empty slot; with two photos, rows one to three are visible, images one and two are
     * drawn, and only the third selector shows. With three photos every selector is hidden, so no
     * further photo can be added.
     */
    private void initImage() {
        try {
            if (uriList.size() == 0) {
                ll_item1.setVisibility(View.VISIBLE);
                ll_item2.setVisibility(View.GONE);
                ll_item3.setVisibility(View.GONE);
                ll_select1.setVisibility(View.VISIBLE);
                ll_select2.setVisibility(View.GONE);
                ll_select3.setVisibility(View.GONE);
                rl_item1.setVisibility(View.GONE);
                rl_item2.setVisibility(View.GONE);
                rl_item3.setVisibility(View.GONE);
            } else if (uriList.size() == 1) {
                // Each redraw decodes every selected image again, scaled down, from its file.
                Bitmap bit = CommonUtils.compressPicture(pathList.get(0));
                image1.setImageBitmap(bit);
                ll_item1.setVisibility(View.VISIBLE);
                ll_item2.setVisibility(View.VISIBLE);
                ll_item3.setVisibility(View.GONE);
                ll_select1.setVisibility(View.GONE);
                ll_select2.setVisibility(View.VISIBLE);
                ll_select3.setVisibility(View.GONE);
                rl_item1.setVisibility(View.VISIBLE);
                rl_item2.setVisibility(View.GONE);
                rl_item3.setVisibility(View.GONE);
            } else if (uriList.size() == 2) {
                Bitmap bit = CommonUtils.compressPicture(pathList.get(0));
                image1.setImageBitmap(bit);
                Bitmap bit2 = CommonUtils.compressPicture(pathList.get(1));
                image2.setImageBitmap(bit2);
                ll_item1.setVisibility(View.VISIBLE);
                ll_item2.setVisibility(View.VISIBLE);
                ll_item3.setVisibility(View.VISIBLE);
                ll_select1.setVisibility(View.GONE);
                ll_select2.setVisibility(View.GONE);
                ll_select3.setVisibility(View.VISIBLE);
                rl_item1.setVisibility(View.VISIBLE);
                rl_item2.setVisibility(View.VISIBLE);
                rl_item3.setVisibility(View.GONE);
            } else if (uriList.size() == 3) {
                Bitmap bit = CommonUtils.compressPicture(pathList.get(0));
                image1.setImageBitmap(bit);
                Bitmap bit2 = CommonUtils.compressPicture(pathList.get(1));
                image2.setImageBitmap(bit2);
                Bitmap bit3 = CommonUtils.compressPicture(pathList.get(2));
                image3.setImageBitmap(bit3);
                ll_item1.setVisibility(View.VISIBLE);
                ll_item2.setVisibility(View.VISIBLE);
                ll_item3.setVisibility(View.VISIBLE);
                ll_select1.setVisibility(View.GONE);
                ll_select2.setVisibility(View.GONE);
                ll_select3.setVisibility(View.GONE);
                rl_item1.setVisibility(View.VISIBLE);
                rl_item2.setVisibility(View.VISIBLE);
                rl_item3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Before KitKat, gallery Uris are plain content Uris, so the data column is queried directly.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void handImageBeforeKit(Intent data) {
        imageUir = data.getData();
        imagePath = getImagePath(imageUir, null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handImageOnKit(Intent data) {
        //根据uri的类型获取真实的图片路径
        //如果是文档类型的uri，则通过document id处理
        imageUir = data.getData();
        // Document Uris are resolved by authority: a media document id such as image:42 is split
        // on the colon and 42 becomes an _ID selection on external images, while a downloads id is
        // parsed as a long and appended to the public downloads Uri.
        if (DocumentsContract.isDocumentUri(this, imageUir)) {
            String document = DocumentsContract.getDocumentId(imageUir);
            // Any other document authority leaves imagePath unchanged.
            if ("com.android.provides.media.documents".equals(imageUir.getAuthority())) {
                String id = document.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUir.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(document));

                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(imageUir.getScheme())) {
            //如果时content类型，则使用普通方式处理
            imagePath = getImagePath(imageUir, null);
        } else if ("file".equalsIgnoreCase(imageUir.getScheme())) {
            //如果时file路径，则直接获取
            imagePath = imageUir.getPath();
        }
    }

    /**
     * Returns the data column of the first matching row, or null when the query gives no cursor or
     * no rows; the cursor is closed on every path that opens it.
     */
    private String getImagePath(Uri uir, String selection) {
        String path = null;
        //通过uri和selection来获取真实的图片路径
        Cursor cursor = AddRepairActivity.this.getContentResolver().query(uir, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Other message codes are ignored.
                if (msg.what == RESULT) {
                    CustomDialog.cancelProgressDialog(AddRepairActivity.this);
                    // "10000" is the only success code; any other value, null included, keeps the
                    // screen open so the user can resend.
                    if (!"10000".equals(retCode)) {
                        Toast.makeText(context, getResources().getString(R.string.failure_to_submit), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.submit_successfully), Toast.LENGTH_SHORT).show();
                        // Posts the string event "3" before finishing, so subscribers learn a
                        // repair was added.
                        EventBus.getDefault().post("3");
                        finish();
                    }
                }
            }
        };
    }

    /**
     * Shows the refusal message; confirming opens this app's settings page, while cancelling only
     * closes the dialog and the screen stays open.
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

    /**
     * Opens this app's details page in system settings, using the older settings activity and
     * package extra on API 8 and below.
     */
    public void showInstalledAppDetails() {
        Intent intent = new Intent();
        try {
            // NEW_TASK lets the settings screen run in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName",
                        getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the details page falls back to the main settings screen.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
