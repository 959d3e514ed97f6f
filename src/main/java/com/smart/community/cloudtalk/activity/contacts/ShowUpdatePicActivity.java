/*
 * Shows a contact's face photo full size and lets the user replace or delete it. A new photo comes
 * from the gallery or the camera. It is compressed and uploaded, and the returned filePath and
 * halfPath replace path and halfPath. What follows depends on the launch flags. For a member,
 * nothing else is sent and isUpdatePerson is set. In detail mode with a peopleId, the face is
 * updated or deleted on the server. Otherwise, deletion goes through beforeDeleteFace with fileId.
 * When the screen is destroyed, the final path, halfPath and isUpdatePerson are posted as an
 * EventPicBean on the default EventBus.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.bean.EventPicBean;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.DeletePicDialog;
import com.smart.community.cloudtalk.custom.PicEditSelectorDialog;
import com.smart.community.cloudtalk.custom.PicSelectorDialog;
import com.smart.community.cloudtalk.custom.PicUpdateSelectorDialog;
import com.smart.community.cloudtalk.utils.NetImageUtil;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.cloudtalk.utils.UriUtils;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.network.NetCall;
import com.smart.community.health.utils.PermissionUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ShowUpdatePicActivity extends BaseActivity {
    /**
     * PERMISSION_REQ is passed to the camera permission prompt. PICK_REQ and TAKE_PHOTO_REQUEST
     * are matched in onActivityResult.
     */
    private static final int PERMISSION_REQ = 101;
    private static final int PICK_REQ = 105;
    private static final int TAKE_PHOTO_REQUEST = 10011;

    ImageView ivHead;
    TextView menuTitle;
    TextView tvEdit;

    /**
     * path is what ivHead shows, and halfPath is what updateFace sends. Both start from the
     * intent, are replaced after a successful upload and are emptied by a local delete. Their
     * final values are posted in onDestroy.
     */
    private String path;
    private String halfPath;
    /**
     * Read only by the non-detail delete path, which passes it to beforeDeleteFace.
     */
    private String fileId;
    /**
     * In detail mode, an empty peopleId keeps delete and upload local, while a present one makes
     * them call deleteFace or updateFace.
     */
    private String peopleId;
    private String houseUserId;
    private boolean isDetail;
    /**
     * isMenber is checked before isDetail in both onClick and updateImage, so a member never
     * reaches the detail branches.
     */
    private boolean isMenber;
    /**
     * Starts false and is posted in onDestroy. Only the member delete and a member upload set it
     * to true, so for non-members it is always false.
     */
    private boolean isUpdatePerson;
    /**
     * Holds the camera output target, or the picked image after a gallery result.
     */
    private Uri imageUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_update_pic;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        halfPath = intent.getStringExtra("halfPath");
        fileId = intent.getStringExtra("fileId");
        isDetail = intent.getBooleanExtra("isDetail", false);
        peopleId = intent.getStringExtra("peopleId");
        isMenber = intent.getBooleanExtra("isMenber", false);
        houseUserId = intent.getStringExtra("houseUserId");
        // A null or empty path loads nothing, leaving ivHead as the layout sets it.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).asBitmap().into(ivHead);
        }
    }

    @Override
    protected void initView() {
        menuTitle.setText(getResources().getString(R.string.popular_face));
        tvEdit.setVisibility(View.VISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.menu_back_button:
                finish();
                break;
            case R.id.tv_edit:
                if (isMenber) {
                    // a member's photo only changes locally; the result is posted in onDestroy
                    PicUpdateSelectorDialog updateDialog = new PicUpdateSelectorDialog(this);
                    updateDialog.show();
                    updateDialog.setListener(new PicUpdateSelectorDialog.SelectorValueListener() {
                        @Override
                        public void checkSet(int type) {
                            // type 1 leads to choosing a new photo. Every other value leads to the
                            // delete confirmation.
                            if (type == 1) {
                                PicSelectorDialog selectorDialog = new PicSelectorDialog(ShowUpdatePicActivity.this);
                                selectorDialog.show();
                                selectorDialog.setListener(new PicSelectorDialog.SelectorValueListener() {
                                    @Override
                                    public void checkSet(int source) {
                                        // source 1 opens the gallery, and any other value uses the
                                        // camera.
                                        if (source == 1) {
                                            pickPhoto();
                                        } else {
                                            takePhoto();
                                        }
                                    }
                                });
                            } else {
                                new DeletePicDialog(context, new DeletePicDialog.OnSelectListener() {
                                    @Override
                                    public void onConfirm() {
                                        halfPath = "";
                                        path = "";
                                        isUpdatePerson = true;
                                        // An empty path makes the load fail, so ivHead shows the
                                        // empty-user drawable.
                                        Glide.with(ShowUpdatePicActivity.this).load(path).asBitmap()
                                                .error(R.drawable.iv_user_empty).into(ivHead);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                            }
                        }
                    });
                    // Returns so the member flow does not also open the non-member dialog below.
                    return;
                }
                // Kept false for non-members, so onDestroy never reports a person update for them.
                isUpdatePerson = false;
                PicEditSelectorDialog editDialog = new PicEditSelectorDialog(this);
                editDialog.show();
                editDialog.setListener(new PicEditSelectorDialog.SelectorValueListener() {
                    @Override
                    public void checkSet(int type) {
                        if (type == 1) {
                            PicSelectorDialog selectorDialog = new PicSelectorDialog(ShowUpdatePicActivity.this);
                            selectorDialog.show();
                            selectorDialog.setListener(new PicSelectorDialog.SelectorValueListener() {
                                @Override
                                public void checkSet(int source) {
                                    if (source == 1) {
                                        pickPhoto();
                                    } else {
                                        takePhoto();
                                    }
                                }
                            });
                        } else {
                            new DeletePicDialog(context, new DeletePicDialog.OnSelectListener() {
                                @Override
                                public void onConfirm() {
                                    // Detail mode deletes by peopleId. Otherwise the photo is
                                    // deleted by fileId.
                                    if (isDetail) {
                                        // Without a peopleId nothing is sent. Only the local paths
                                        // are cleared and the placeholder is shown.
                                        if (TextUtils.isEmpty(peopleId)) {
                                            halfPath = "";
                                            path = "";
                                            Glide.with(ShowUpdatePicActivity.this).load(path).asBitmap()
                                                    .error(R.drawable.iv_user_empty).into(ivHead);
                                            return;
                                        }
                                        CloudServerRequest.deleteFace(peopleId, new ICloudServerRequestCallBack() {
                                            @Override
                                            public void onResult(boolean isOk, final BaseRet baseRet) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Only result code "10000" counts as success, and it
                                                        // then opens TakePicActivity and closes this screen.
                                                        // Any other code leaves the screen unchanged with no
                                                        // message.
                                                        if ("10000".equals(baseRet.getResultCode())) {
                                                            ToastUtils.makeText(ShowUpdatePicActivity.this,
                                                                    getString(R.string.detele_success));
                                                            startActivity(new Intent(ShowUpdatePicActivity.this,
                                                                    TakePicActivity.class));
                                                            finish();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // Uses fileId but the same "10000" handling as the detail
                                        // branch.
                                        CloudServerRequest.beforeDeleteFace(fileId, new ICloudServerRequestCallBack() {
                                            @Override
                                            public void onResult(boolean isOk, final BaseRet baseRet) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if ("10000".equals(baseRet.getResultCode())) {
                                                            ToastUtils.makeText(ShowUpdatePicActivity.this,
                                                                    getString(R.string.detele_success));
                                                            startActivity(new Intent(ShowUpdatePicActivity.this,
                                                                    TakePicActivity.class));
                                                            finish();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        }
                    }
                });
                break;
        }
    }

    private void pickPhoto() {
        // The picked image's Uri comes back in data under PICK_REQ.
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                getResources().getString(R.string.choose_picture)), PICK_REQ);
    }

    private void takePhoto() {
        PermissionUtils permissionUtils = PermissionUtils.getInstance();
        // Only CAMERA is checked. When it is missing the prompt is shown, and the camera starts
        // from onRequestPermissionsResult instead.
        if (permissionUtils.cheeckPermission(this, new String[]{Manifest.permission.CAMERA})) {
            startTakePh();
        } else {
            permissionUtils.quirePermission(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first denied entry. With the single camera permission requested, a grant
        // starts the camera once.
        for (int index = 0; index < permissions.length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startTakePh();
        }
    }

    private void startTakePh() {
        // A new MediaStore row is created for each shot and passed as EXTRA_OUTPUT, so the camera
        // writes the full image there and data carries no picture.
        imageUri = createImageUri(this);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO_REQUEST);
    }

    private Uri createImageUri(Context context) {
        // A fixed prefix plus the current millisecond time gives display names such as
        // takePhoto<millis>.jpeg.
        String name = "takePhoto" + System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Returns the content Uri of the new, still empty image row.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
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
        // Restores the camera target so a TAKE_PHOTO_REQUEST result after recreation still finds
        // the shot.
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the shot is shown at once, then its file is compressed and uploaded. On
        // cancel, the empty row made for the shot is deleted so no blank image stays in the
        // gallery.
        if (requestCode == TAKE_PHOTO_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                ivHead.setImageURI(imageUri);
                String picturePath = UriUtils.getPicturePathFromUri(this, imageUri);
                // This dialog is closed by updateImage's callbacks on success, on an error code
                // and on a network failure.
                CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.loading_process_tip));
                String compressedPath = NetImageUtil.compressImage(picturePath);
                updateImage(new File(compressedPath));
            } else if (imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
            }
        } else if (requestCode == PICK_REQ && resultCode == Activity.RESULT_OK && data != null) {
            imageUri = data.getData();
            ivHead.setImageURI(imageUri);
            String picturePath = UriUtils.getPicturePathFromUri(this, imageUri);
            CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.loading_process_tip));
            String compressedPath = NetImageUtil.compressImage(picturePath);
            updateImage(new File(compressedPath));
        }
    }

    /**
     * Uploads the file through NetCall with "2" as its second argument. Then it branches on the
     * flags. A member only sets isUpdatePerson. Detail mode without a peopleId redraws the photo
     * locally, and with one it sends halfPath to updateFace. Any other case only shows the success
     * toast.
     */
    public void updateImage(File file) {
        NetCall.getInstance().uploadFile(file, "2", new NetCall.Callback<UpdatFileRes>() {
            @Override
            public void onResponse(UpdatFileRes res) {
                // On any other code, path and halfPath keep their previous values, and the steps
                // below are skipped.
                final boolean uploaded = "10000".equals(res.getResultCode());
                if (uploaded) {
                    // Written before any of the UI posts below, so each posted task reads the new
                    // paths.
                    path = res.getObject().getFilePath();
                    halfPath = res.getObject().getHalfPath();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes on both outcomes, and the retry toast shows only on
                        // failure.
                        CustomDialog.cancelProgressDialog(ShowUpdatePicActivity.this);
                        if (!uploaded) {
                            ToastUtils.makeText(ShowUpdatePicActivity.this, getString(R.string.update_error_again));
                        }
                    }
                });
                if (!uploaded) {
                    return;
                }
                if (isMenber) {
                    // A member's upload ends here with no toast and no server call. The change
                    // leaves this screen only through the onDestroy event.
                    isUpdatePerson = true;
                } else if (isDetail) {
                    isUpdatePerson = false;
                    if (TextUtils.isEmpty(peopleId)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Redraws ivHead from the uploaded path, replacing the local image
                                // set in onActivityResult.
                                Glide.with(ShowUpdatePicActivity.this).load(path).asBitmap()
                                        .error(R.drawable.iv_user_empty).into(ivHead);
                                ToastUtils.makeText(ShowUpdatePicActivity.this, getString(R.string.update_success));
                            }
                        });
                        return;
                    }
                    CloudServerRequest.updateFace(peopleId, halfPath, new ICloudServerRequestCallBack() {
                        @Override
                        public void onResult(boolean isOk, BaseRet baseRet) {
                            // The success toast is shown on any reply from updateFace.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.makeText(ShowUpdatePicActivity.this,
                                            getString(R.string.update_success));
                                }
                            });
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.makeText(ShowUpdatePicActivity.this, getString(R.string.update_success));
                        }
                    });
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure closes the dialog and asks for a retry, and path and halfPath
                // keep their previous values.
                super.onFailure(request, e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.cancelProgressDialog(ShowUpdatePicActivity.this);
                        ToastUtils.makeText(ShowUpdatePicActivity.this, getString(R.string.update_error_again));
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including a plain back press with no change, which carries the
        // intent's original paths. The same happens after a delete finishes the screen.
        EventPicBean bean = new EventPicBean();
        bean.setHalfPath(halfPath);
        bean.setPath(path);
        bean.setUpdatePerson(isUpdatePerson);
        EventBus.getDefault().post(bean);
    }
}
