/*
 * Lets the user replace a face photo, carrying the current path and halfPath in and out. initData
 * reads them from the intent and shows the photo. A button click leads either to the gallery or,
 * once camera permission is held, to the camera. onActivityResult then compresses the chosen image
 * and uploads it, and a successful upload replaces path and halfPath. onDestroy posts whatever
 * those fields hold at that moment, so closing without a successful upload returns the values that
 * came in. imageUri links takePhoto, the saved instance state and the capture result.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.bean.EventPicBean;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.permission.PermissionManager;
import com.smart.community.cloudtalk.utils.CommonUtils;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes a face photo with the camera or picks one from the gallery, and uploads it. On close the
 * photo's path and halfPath go to the form that opened this screen (EventPicBean), flagged as a
 * member's update when started for a house member ("isMenber").
 */
public class TakePicActivity extends BaseActivity {
    /**
     * Request codes that let onRequestPermissionsResult and onActivityResult tell their callers
     * apart.
     */
    private static final int PERMISSION_REQ = 101;
    private static final int PICK_REQ = 105;
    private static final int TAKE_PHOTO_REQUEST = 10011;

    private ImageView ivHead;
    private String path;
    private String halfPath;
    /**
     * Taken from the "isMenber" extra with a default of false, and passed back unchanged in the
     * posted bean.
     */
    private boolean isMenber;
    private Uri imageUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_pic;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.menu_title)).setText(R.string.popular_face);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.menu_back_button) {
                    finish();
                } else if (v.getId() == R.id.bt_pick) {
                    startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), getString(R.string.choose_picture)), PICK_REQ);
                } else if (PermissionManager.checkPermission(TakePicActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    takePhoto();
                } else {
                    // Asks for the permission at runtime; the answer arrives in
                    // onRequestPermissionsResult under PERMISSION_REQ.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQ);
                }
            }
        };
        for (int id : new int[]{R.id.menu_back_button, R.id.bt_pick, R.id.bt_take}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        halfPath = intent.getStringExtra("halfPath");
        isMenber = intent.getBooleanExtra("isMenber", false);
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivHead);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty if the request was interrupted. Only the first entry is
        // checked because just one permission was asked for.
        if (requestCode == PERMISSION_REQ && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    /** The camera writes into a new MediaStore entry, read back from imageUri. */
    private void takePhoto() {
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each capture its own display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "takePhoto" + System.currentTimeMillis() + ".jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // This row is inserted before the camera starts, so a cancelled capture must delete it
        // (see onActivityResult).
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri),
                TAKE_PHOTO_REQUEST);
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
        // Restores the capture target so a result that arrives after recreation still finds the
        // photo.
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            // On cancel, only a capture cleans up: the empty MediaStore entry made by takePhoto is
            // deleted. A cancelled pick just returns.
            if (requestCode == TAKE_PHOTO_REQUEST && imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
            }
            return;
        }
        // A pick takes the Uri from the returned intent, which may be null. A capture uses
        // imageUri. Any other request code gives null and is ignored.
        Uri uri = requestCode == PICK_REQ && data != null ? data.getData() : requestCode == TAKE_PHOTO_REQUEST ? imageUri : null;
        if (uri == null) {
            return;
        }
        try {
            // The dialog opens before compressing. It closes here if reading fails, and otherwise
            // in the upload callbacks.
            CustomDialog.showLoadingProgressDialog(this, getString(R.string.loading_process_tip));
            upload(compress(uri));
        } catch (IOException e) {
            CustomDialog.cancelProgressDialog(this);
            ToastUtils.makeText(this, getString(R.string.update_error_again));
        }
    }

    /** The picture copied into the cache and saved again as a JPEG of at most 1024 pixels a side. */
    private File compress(Uri uri) throws IOException {
        // Fixed cache names, so each attempt overwrites the previous copy.
        File original = new File(getCacheDir(), "face_original");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(original);
        try {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        Bitmap bitmap = CommonUtils.compressPicture(original.getPath());
        // When CommonUtils cannot produce a bitmap, the unchanged copy is uploaded instead.
        if (bitmap == null) {
            return original;
        }
        File face = new File(getCacheDir(), "face.jpg");
        out = new FileOutputStream(face);
        try {
            // Re-encoded as JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return face;
    }

    private void upload(File file) {
        NetCall.getInstance().uploadFile(file, "2", new NetCall.Callback<UpdatFileRes>() {
            @Override
            public void onResponse(UpdatFileRes res) {
                CustomDialog.cancelProgressDialog(TakePicActivity.this);
                // The upload counts as a success only with a non-null response whose result code
                // equals "10000"; only then do path and halfPath change.
                if (res != null && "10000".equals(res.getResultCode())) {
                    path = res.getObject().getFilePath();
                    halfPath = res.getObject().getHalfPath();
                    Glide.with(TakePicActivity.this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivHead);
                    ToastUtils.makeText(TakePicActivity.this, getString(R.string.update_success));
                } else {
                    ToastUtils.makeText(TakePicActivity.this, getString(R.string.update_error_again));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // The failure callback's UI work is posted with runOnUiThread, so the dialog and
                // toast are handled on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.cancelProgressDialog(TakePicActivity.this);
                        ToastUtils.makeText(TakePicActivity.this, getString(R.string.update_error_again));
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, so the opening screen always gets a result, even when nothing
        // was uploaded.
        EventPicBean bean = new EventPicBean();
        bean.setHalfPath(halfPath);
        bean.setPath(path);
        bean.setUpdatePerson(isMenber);
        EventBus.getDefault().post(bean);
    }
}
