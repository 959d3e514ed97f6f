/*
 * Shows a family member's avatar, name and family, and lets the user change them according to the
 * page type in the launching intent. Watch mode is read-only, edit mode allows avatar and name
 * changes, and add mode also allows choosing a family. The avatar comes from the gallery or from a
 * camera shot written into a MediaStore entry; either image is uploaded through the presenter, and
 * the server path that comes back replaces imgPth. The family picker, camera and gallery all
 * report back through onActivityResult and are told apart by request code. When the page closes in
 * edit or add mode, finish hands the current family, name and image path back to the caller.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.UriUtils;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.presenter.EditMenberPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.PermissionUtils;
import com.smart.community.health.widget.BottomSelectDialog;
import com.smart.community.health.widget.IDialogListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class EditMenber extends BaseActivity<EditMenberPresenter> {

    public static final String EXTRA_USER_NAME = "extra_user_name";
    private static final String EXTRA_USER_ICON = "extra_user_icon";
    public static final String EXTRA_FAMILY_NAME = "extra_family_name";
    public static final String PAGE_TYPE = "page_type";
    public static final int TYPE_EDIT = 0x002;
    public static final int TYPE_WATCH = 0x003;
    public static final int TYPE_ADD = 0x005;
    /**
     * Overwritten in onCreate; an intent without PAGE_TYPE yields 0x003, the same value as
     * TYPE_WATCH, so the page then opens read-only.
     */
    private int pageType = TYPE_EDIT;
    private RelativeLayout rl_icon;
    private RelativeLayout rl_name;
    private RelativeLayout rl_family;
    private String familyName;
    private String userName;
    private CircleImageView user_icon;
    private TextView tip_icon;
    private TextView tip_name;
    private TextView tv_tip;
    private String familyId;
    private TextView tv_family;
    private TextView tv_user_name;
    /**
     * Starts as the intent's avatar and is replaced by the server path of each successful upload;
     * finish returns it to the caller.
     */
    private String imgPth = "";
    /**
     * Content URI of the image being shown and uploaded: either the MediaStore entry created for a
     * camera shot or the URI returned by the gallery pick.
     */
    private Uri imageUri;
    private static final int PICK_REQ = 0X0066;
    /**
     * Request code used when starting SelectFamily; onActivityResult matches it to read back the
     * chosen family.
     */
    private static final int PERMISSION_REQ = 0X0065;
    private static final int TAKE_PHOTO_REQUEST = 10011;

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_modify_familymenber;
    }

    @Override
    protected void initView() {
        user_icon = (CircleImageView) findViewById(R.id.user_icon);
        rl_family = (RelativeLayout) findViewById(R.id.rl_family);
        tv_tip = (TextView) findViewById(R.id.tv_family_tip);
        tip_icon = (TextView) findViewById(R.id.tip_icon);
        tip_name = (TextView) findViewById(R.id.tip_name);
        tv_family = (TextView) findViewById(R.id.tv_family);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        rl_icon = (RelativeLayout) findViewById(R.id.fu);
        rl_name = (RelativeLayout) findViewById(R.id.c);
        rl_icon.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_family.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userName = intent.getStringExtra(EXTRA_USER_NAME);
        imgPth = intent.getStringExtra(EXTRA_USER_ICON);
        familyName = intent.getStringExtra(EXTRA_FAMILY_NAME);
        pageType = intent.getIntExtra(PAGE_TYPE, 0x003);
        initPage();
    }

    private void initPage() {
        // Watch and edit modes both lock the family row, and watch mode also locks the avatar and
        // name rows and greys their text. Add mode re-enables the family row further down, after
        // the values are filled in.
        if(pageType==0x003||pageType==0x002){
            rl_family.setEnabled(false);
            tv_tip.setEnabled(false);
            tv_family.setEnabled(false);
            if(pageType==0x003){
                rl_icon.setEnabled(false);
                rl_name.setEnabled(false);
                tip_icon.setTextColor(getResources().getColor(R.color.color_999999));
                tip_name.setTextColor(getResources().getColor(R.color.color_999999));
                tv_user_name.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
        // Only non-empty extras replace the layout's default avatar, name and family text.
        if(!TextUtils.isEmpty(imgPth)){
            Glide.with(this).load(imgPth).asBitmap().into(user_icon);
        }
        if(!TextUtils.isEmpty(userName)){
            tv_user_name.setText(userName);
        }
        if(!TextUtils.isEmpty(familyName)){
            tv_family.setText(familyName);
        }
        if(pageType==TYPE_ADD){
            tv_family.setTextColor(getResources().getColor(R.color._1D1D26));
            tv_tip.setTextColor(getResources().getColor(R.color._1D1D26));
            rl_family.setEnabled(true);
            tv_tip.setEnabled(true);
            tv_family.setEnabled(true);
        }
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new EditMenberPresenter.ONEditListener() {
            @Override
            public void onUPdate(final UpdatFileRes bean) {
                // The upload result is handled on the handler. imgPth keeps its old value when the
                // response or its path is empty, so finish then returns the previous image.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if(bean!=null&&bean.getObject()!=null){
                            String filePath = bean.getObject().getFilePath();
                            if(!TextUtils.isEmpty(filePath)){
                                imgPth=filePath;
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    protected EditMenberPresenter createPresenter() {
        return new EditMenberPresenter();
    }

    @Override
    public void onClick(View v) {
        // Each branch checks the page type as well as relying on the rows being disabled in
        // initPage, so clicks in watch mode, or on the family row outside add mode, do nothing.
        switch (v.getId()){
            case R.id.fu:
                if(pageType==TYPE_WATCH){
                    return;
                }
                showPhotoDialog();
                break;
            case R.id.c:
                if(pageType==TYPE_WATCH){
                    return;
                }
                showNameEdit();
                break;
            case R.id.rl_family:
                if(pageType!=TYPE_ADD){
                    return;
                }
                // The chosen family comes back in onActivityResult under PERMISSION_REQ, in the
                // "fid" and "familyName" extras.
                startActivityForResult(new Intent(this,SelectFamily.class)
                        .putExtra("string_title_extra", fitString(R.string.select_family))
                        .putExtra("community_id",communityId)
                        .putExtra("extra_userid",userId)
                        .putExtra("menu_icon_extra",R.mipmap.health_icon_add),PERMISSION_REQ);
                break;
        }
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
        // The family branch needs data, but the camera branch does not, because the shot is
        // written to the imageUri passed through EXTRA_OUTPUT rather than returned in the intent.
        if(data!=null&&requestCode==PERMISSION_REQ){
            familyId = data.getStringExtra("fid");
            familyName = data.getStringExtra("familyName");
            tv_family.setText(familyName);
        }else if(requestCode==TAKE_PHOTO_REQUEST){
            if (resultCode == RESULT_OK) {
                // Shows the shot at once and then uploads the file behind the URI; the loading
                // dialog stays up until onUPdate runs.
                user_icon.setImageURI(imageUri);
                showLoading();
                String picturePathFromUri = UriUtils.getPicturePathFromUri(this,  imageUri);
                File  fps1= new File(picturePathFromUri);
                mPresenter.updateImage( fps1);
            } else if (imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
            }
        }else if(requestCode==PICK_REQ){
            if(resultCode==RESULT_OK){
                if(data!=null){
                    // The picked URI replaces imageUri, so a later recreation restores the gallery
                    // image rather than an earlier camera target.
                    imageUri = data.getData();
                    user_icon.setImageURI(imageUri);
                    showLoading();
                    String picturePathFromUri = UriUtils.getPicturePathFromUri(this,  imageUri);
                    File  fps= new File(picturePathFromUri);
                    mPresenter.updateImage( fps);
                }
            }
        }
    }

    @Override
    protected void onEditValues(String... values) {
        super.onEditValues(values);
        // Only the first value is used; a null or empty array, or an empty first value, leaves the
        // current name unchanged.
        if(values==null||values.length==0){
            return;
        }
        String s = values[0];
        if(TextUtils.isEmpty(s)){
            return;
        }
        userName = s;
        tv_user_name.setText(s);
    }

    private void showNameEdit(){
        showEdit("","");
    }


    private void showPhotoDialog(){
        BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(this);
        bottomSelectDialog.setLayoutParams(620,330,0,900);
        bottomSelectDialog.setValueSelectedListener(new IDialogListener() {
            @Override
            public void onValues(String... value) {
                // The dialog reports its choice as the first value; "TV1" opens the gallery and
                // any other value takes the camera path.
                if("TV1".equals(value[0])){
                    pickPhoto();
                }else {
                    //拍照
                    takePhoto();
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        bottomSelectDialog.showDialog();
    }


    private void pickPhoto(){
        startPick();
    }


    private void startPick(){
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(
                Intent.createChooser(pickIntent,
                        getResources().getString(R.string.choose_picture)),
                PICK_REQ);

    }

    @Override
    public void finish() {
        // In watch mode no result is set, so the caller gets RESULT_CANCELED. Edit and add modes
        // return RESULT_OK with the family id, family name, user name and image path; familyId
        // stays null unless a family was picked on this page.
        if(pageType==TYPE_EDIT||pageType==TYPE_ADD) {
            Intent intent = new Intent(this, MenberInfo.class);
            intent.putExtra("fname", familyName);
            intent.putExtra("fid", familyId);
            intent.putExtra("userName", userName);
            intent.putExtra("imgPth", imgPth);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    private void takePhoto(){
        PermissionUtils instance = PermissionUtils.getInstance();
        // If camera permission is already held, the shot starts directly; otherwise the request
        // with code 101 is answered in onRequestPermissionsResult.
        if(instance.cheeckPermission(this,new String[]{Manifest.permission.CAMERA})){
            startTakePh();
        }else {
            instance.quirePermission(this,new String[]{Manifest.permission.CAMERA},101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked here. The loop returns at the first denied entry and
        // starts the camera once for each granted entry before it, so the single CAMERA request
        // made in takePhoto starts it once.
        int length = permissions.length;
        for(int i=0;i<length;i++){
            int r = grantResults[i];
            if(r!= PackageManager.PERMISSION_GRANTED){
                return;
            }
            startTakePh();
        }
    }

    private void startTakePh(){
        // A fresh MediaStore entry is created for every shot and stored before launch, so
        // onActivityResult and state saving both see the URI the camera writes to.
        imageUri = createImageUri(this);
        Intent takeIntent = new Intent();
        takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takeIntent, TAKE_PHOTO_REQUEST);
    }

    private Uri createImageUri(Context context){
        // Names differ per millisecond: a clock reading of 1234 gives the title "takePhoto1234"
        // and the display name "takePhoto1234.jpeg".
        String fileName="takePhoto" + System.currentTimeMillis();
        ContentValues value = new ContentValues();
        value.put(MediaStore.Images.Media.TITLE, fileName);
        value.put(MediaStore.Images.Media.DISPLAY_NAME, fileName+".jpeg");
        value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri u = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
        return u;
    }
}
