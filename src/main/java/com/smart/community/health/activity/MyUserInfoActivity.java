/*
 * Shows the user's avatar, name and phone from the launching Intent and lets the user replace the
 * avatar from the gallery or the camera, or edit the name. A new picture is shown locally at once
 * and uploaded as a File through the presenter. The server path that comes back is then saved with
 * userId and userName through updateUserInfo, and a name edit saves the current imgpath the same
 * way. Both network callbacks post their work to handler before touching the loading state.
 * imageUri links a capture request to its result and is kept in the saved instance state across
 * recreation.
 */
package com.smart.community.health.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.UriUtils;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.UserInfoPresenter;
import com.smart.community.health.utils.PermissionUtils;
import com.smart.community.health.widget.BottomSelectDialog;
import com.smart.community.health.widget.IDialogListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class MyUserInfoActivity extends BaseActivity<UserInfoPresenter> {


    CircleImageView iv_user;
    LinearLayout ll_image;
    LinearLayout ll_name;

    TextView tv_name;
    TextView tv_phone;
    private String phoneNo;
    private String userName;
    /**
     * Gates the click listeners attached at the end of onCreate; while it is false, taps on the
     * avatar and on both rows do nothing.
     */
    private boolean mEditable = false;
    private String imgpath;
    /**
     * Request codes: PERMISSION_REQ for the camera permission prompt, and TAKE_PHOTO_REQUEST and
     * PICK_REQ to tell the two image results apart in onActivityResult.
     */
    private static final int PERMISSION_REQ = 101;
    private static final int TAKE_PHOTO_REQUEST = 10011;
    private static final int PICK_REQ = 105;
    /**
     * MediaStore row the camera writes into, or the content Uri of the picked image;
     * onActivityResult reads it back when the result arrives.
     */
    private Uri imageUri;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            phoneNo = intent.getStringExtra("phoneNo");
            userName = intent.getStringExtra("userName");
            imgpath = intent.getStringExtra("ImgPath");
            userId = intent.getStringExtra("userId");
            // The avatar is loaded only when a path or URL was passed; otherwise the layout's
            // default image stays.
            if (!TextUtils.isEmpty(imgpath)) {
                Glide.with(this).load(imgpath).asBitmap().into(iv_user);
            }
            // The name falls back to the phone number, so with no userName the phone number
            // appears in both fields.
            if (!TextUtils.isEmpty(userName)) {
                tv_name.setText(userName);
            } else {
                tv_name.setText(phoneNo);
            }
            if (!TextUtils.isEmpty(phoneNo)) {
                tv_phone.setText(phoneNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mEditable) {
            iv_user.setOnClickListener(this);
            ll_image.setOnClickListener(this);
            ll_name.setOnClickListener(this);
        }
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_myuserinfo;
    }

    @Override
    protected void initView() {
        iv_user = (CircleImageView) findViewById(R.id.iv_user);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new UserInfoPresenter.UserInfoListener() {
            @Override
            public void updateImage(final UpdatFileRes bean) {
                // The upload's loading indicator is dismissed here. A non-empty filePath replaces
                // imgpath and is saved with the current name, and that save's result arrives in
                // onUpdate. A null bean, a null object or an empty path leaves imgpath unchanged
                // and sends nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (bean == null || bean.getObject() == null) {
                            return;
                        }
                        String filePath = bean.getObject().getFilePath();
                        if (!TextUtils.isEmpty(filePath)) {
                            imgpath = filePath;
                            mPresenter.updateUserInfo(userId, userName, imgpath);
                        }

                    }
                });

            }

            @Override
            public void onUpdate(ResultCodeBean b) {
                // The save result only closes the loading indicator; the result code is not
                // inspected, and the name already on screen stays either way.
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar image and its row share one handler that opens a bottom sheet with two
            // choices.
            case R.id.iv_user:
                case R.id.ll_image:
                //弹图片选择框
                BottomSelectDialog dialog = new BottomSelectDialog(this);
                dialog.setLayoutParams(620, 330, 0, 900);
                dialog.setValueSelectedListener(new IDialogListener() {
                    @Override
                    public void onValues(String... values) {
                        // "TV1" as the first value picks from the gallery; any other value takes a
                        // new photo with the camera.
                        if ("TV1".equals(values[0])) {
                            pickPhoto();
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                dialog.showDialog();
                break;

            case R.id.ll_name:
                //弹名字编辑、
                showEdit("", "");
                break;
        }
    }

    @Override
    protected void onEditValues(String... values) {
        super.onEditValues(values);
        if (values == null || values.length == 0) {
            return;
        }
        userName = values[0];
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        tv_name.setText(userName);
        showLoading();
        mPresenter.updateUserInfo(userId, userName, imgpath);
    }

    private void pickPhoto() {
        startPick();
    }

    /**
     * Asks for a gallery image through a chooser titled with choose_picture; the selection comes
     * back to onActivityResult under PICK_REQ.
     */
    private void startPick() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.choose_picture)), PICK_REQ);
    }

    private void takePhoto() {
        // Capturing needs CAMERA. Without it the permission is requested, and the capture resumes
        // from onRequestPermissionsResult.
        PermissionUtils manager = PermissionUtils.getInstance();
        boolean hasPermission = manager.cheeckPermission(this, new String[]{Manifest.permission.CAMERA});
        if (hasPermission) {
            startTakePh();
        } else {
            manager.quirePermission(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQ);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each granted entry up to the first denial starts the camera; a denial returns at once
        // without a capture.
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            int result = grantResults[i];
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //have permission
            startTakePh();

        }
    }

    private void startTakePh() {
        // A fresh MediaStore row is created before launching so that the camera app writes the
        // full-size photo to that Uri through EXTRA_OUTPUT.
        imageUri = createImageUri(this);
        Intent it = new Intent();
        it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(it, TAKE_PHOTO_REQUEST);
    }

    private Uri createImageUri(Context context) {
        // The timestamp makes each name unique per millisecond, giving a display name of the form
        // takePhoto<millis>.jpeg.
        String pathName = "takePhoto" + System.currentTimeMillis();
        ContentValues content = new ContentValues();
        content.put(MediaStore.Images.Media.TITLE, pathName);
        content.put(MediaStore.Images.Media.DISPLAY_NAME, pathName + ".jpeg");
        content.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns the new row's content Uri, or null if the resolver rejects the insert.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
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
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the photo already sits at imageUri, so it is shown and uploaded. On cancel or
        // failure, the empty MediaStore row created for the capture is deleted.
        if (requestCode == TAKE_PHOTO_REQUEST) {
            if (resultCode == RESULT_OK) {
                iv_user.setImageURI(imageUri);
                showLoading();
                // The upload takes a File, so the content Uri is first resolved to a filesystem
                // path.
                String path = UriUtils.getPicturePathFromUri(this, imageUri);
                mPresenter.updateImage(new File(path));
            } else if (imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
            }
        } else if (requestCode == PICK_REQ) {
            if (resultCode == RESULT_OK) {
                imageUri = data.getData();
                iv_user.setImageURI(imageUri);
                showLoading();
                String path = UriUtils.getPicturePathFromUri(this, imageUri);
                mPresenter.updateImage(new File(path));
            }
        }
    }

}
