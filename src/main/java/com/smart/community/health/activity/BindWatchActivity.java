/*
 * Collects a new member's profile for a watch and sends the request that binds the watch to that
 * member. onCreate reads the watch's imei and sim, plus user, family and community ids, from the
 * launching intent. Taps then fill in the name, sex, age range, medical history, blood type and
 * avatar; history, blood type and photos come back through onActivityResult from other screens,
 * the gallery or the camera. A chosen photo is uploaded first, and the server path from
 * updateImage is kept in imgpath for the later bind. Confirming runs chekParams and then submit,
 * and the bind callback either opens MainActivity or shows the server message.
 */
package com.smart.community.health.activity;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.MainActivity;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.cloudtalk.utils.UriUtils;
import com.smart.community.health.bean.HealthAgeBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.MenberInfoPre;
import com.smart.community.health.utils.PermissionUtils;
import com.smart.community.health.widget.BottomSelectDialog;
import com.smart.community.health.widget.IDialogListener;
import com.smart.community.health.widget.SelectAgeDialog;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BindWatchActivity extends BaseActivity<MenberInfoPre> {

    private CircleImageView iv_user;
    private TextView tv_user_name, tv_user_family, tv_age, tv_history;
    private RadioButton rb_man, rb_femal;
    private TextView tv_sure;
    private ImageView iv_more, iv_more_age;
    private LinearLayout rl_userinfo,rl_common_info;
    /**
     * Only medicalHis starts as an empty string; the others start as null, which TextUtils.isEmpty
     * in chekParams and onActivityResult treats as unset.
     */
    protected String familyName, familyUserType, familyId, selectedAge, userName, medicalHis = "";
    private final int REQUEST_CODE = 101;
    private Uri imageUri;
    /**
     * imgpath holds the avatar path returned by the server or by a REQUEST_CODE result, not a
     * local file; it stays empty until one of those fills it.
     */
    private String menberId, imgpath = "";
    protected String createBy, menberUserId, height, weight;
    /**
     * Holds "1" when rb_femal is checked and "0" for any other check; it stays null until the
     * radio group changes.
     */
    protected String sex;
    private RadioGroup rg_sex;
    private RelativeLayout rl_sex, rl_age, rl_history,rl_blood_type;
    private TextView label_age, label_his, label_sex;
    private ImageView iv_info;
    /**
     * type, userType and editType start at the values of TYPE_EDIT, TYPE_MENBER and TYPE_SELF_SELF
     * declared at the end of the class.
     */
    protected int type = 111;
    int userType = 101;
    int editType = 1011;
    private static final int TAKE_PHOTO_REQUEST = 10011;
    private static final int REQUEST_CODE_SELECTHIS = 102;
    private static final int REQUEST_CODE_SELECT_BLOODTYPE = 103;
    private static final int PICK_REQ = 105;
    /**
     * Shares the value 101 with REQUEST_CODE, but permission replies arrive in
     * onRequestPermissionsResult and not in onActivityResult, so the two never meet.
     */
    private static final int PERMISSION_REQ = 101;

    private TextView tv_blood_type;
    /**
     * Sent with the bind. It is null until the blood type row is tapped, then takes the row's
     * text, and after a picker result it holds either the chosen name or the localized unknown
     * label.
     */
    private String bloodType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All five values are read once here and later passed to bindWathch in submit; only
        // familyId can still change, through an fid extra in a REQUEST_CODE result.
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        imei = intent.getStringExtra("imei");
        sim = intent.getStringExtra("sim");
        familyId = intent.getStringExtra("familyId");
        communityId = intent.getStringExtra("communityId");

    }

    private String sim, imei;

    @Override
    protected void initView() {
        rl_common_info=findViewById(R.id.rl_common_info);
        iv_user = findViewById(R.id.iv_user);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_family = findViewById(R.id.tv_user_family);

        rl_sex = findViewById(R.id.rl_sex);
        rg_sex = findViewById(R.id.rg_sex);
        rb_man = findViewById(R.id.rb_man);
        rb_femal = findViewById(R.id.rb_femal);
        rl_age = findViewById(R.id.rl_age);
        iv_more_age = findViewById(R.id.iv_more_age);
        tv_age = findViewById(R.id.tv_age);
        rl_history = findViewById(R.id.rl_history);
        iv_more = findViewById(R.id.iv_more);
        tv_history = findViewById(R.id.tv_history);
        tv_sure = findViewById(R.id.tv_sure);
        rl_userinfo = findViewById(R.id.rl_userinfo);
        label_sex = findViewById(R.id.label_sex);
        label_his = findViewById(R.id.label_his);
        label_age = findViewById(R.id.label_age);
        iv_info = findViewById(R.id.iv_info_more);
        iv_user.setOnClickListener(this);
        rl_userinfo.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // The listener fires only on a change, so sex stays null until the user touches the group,
        // and chekParams then falls back to "0".
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_femal) {
                    sex = "1";
                } else {
                    sex = "0";
                }
            }
        });
        rl_age.setOnClickListener(this);
        iconBack.setOnClickListener(this);
        rl_history.setOnClickListener(this);

        rl_blood_type = findViewById(R.id.rl_blood_type);
        rl_blood_type.setOnClickListener(this);
        tv_blood_type = findViewById(R.id.tv_blood_type);
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        // Every result except bind, updateImage and a successful quit is handed to dealResult.
        return new MenberInfoPre.FamilyResyltListener() {
            @Override
            public void onAdded(ResultCodeBean bean) {
                dealResult(bean);
            }

            @Override
            public void onDeleteMenber(ResultCodeBean bean) {
                dealResult(bean);
            }

            @Override
            public void onUpdate(ResultCodeBean bean) {
                dealResult(bean);
            }

            @Override
            public void onquitFa(final ResultCodeBean bean) {
                // A quit counts as successful only on result code 1000; the family management
                // screen then opens without this screen being finished.
                if (bean != null && bean.getResultCode() == 1000) {
                    startActivity(new Intent(BindWatchActivity.this, FamillyMana.class));
                } else {
                    dealResult(bean);
                }
            }

            @Override
            public void updateImage(final UpdatFileRes bean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // dismissLoading runs on every reply, but imgpath changes only when the
                        // reply carries a non-empty file path. A failed upload therefore leaves
                        // the previous path, empty at first, for submit.
                        dismissLoading();
                        if (bean != null && bean.getObject() != null) {
                            String imagePath = bean.getObject().getFilePath();
                            if (!TextUtils.isEmpty(imagePath)) {
                                imgpath = imagePath;
                            }
                        }
                    }
                });
            }

            @Override
            public void bind(ResultCodeBean bean) {
                final ResultCodeBean temp = bean;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only result code 10000 counts as bound: the screen closes and
                        // MainActivity opens. Any other code keeps the form open and toasts the
                        // server message.
                        if (temp.getResultCode() == 10000) {
                            dismissLoading();
                            finish();
                            startActivity(new Intent(BindWatchActivity.this, MainActivity.class));
                        } else {
                            dismissLoading();
                            ToastUtils.makeText(BindWatchActivity.this, temp.getMessage() + "");
                        }
                    }
                });
            }

            @Override
            public void onJoin(ResultCodeBean bean) {
                dealResult(bean);
            }
        };
    }

    @Override
    protected MenberInfoPre createPresenter() {
        return new MenberInfoPre();
    }


    @Override
    protected int getChildResource() {
        return R.layout.activity_bing_watch;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // chekParams may write default sex and age values that submit then reads, so it
                // must run before submit.
                if (!chekParams()) {
                    return;
                }
                showLoading();
                submit();
                break;
            case R.id.rl_userinfo:
                // Opens the inherited edit dialog with empty values; the entered name comes back
                // through onEditValues.
                showEdit("", "");
                break;
            case R.id.rl_age:
                showAgeDialog();
                break;
            case R.id.iv_user:
                BottomSelectDialog dialog = new BottomSelectDialog(BindWatchActivity.this);
                //设置宽高
                dialog.setLayoutParams(620, 330, 0, 900);
                dialog.setValueSelectedListener(new IDialogListener() {
                    @Override
                    public void onValues(String... values) {
                        // The value "TV1" picks from the gallery; any other value goes to
                        // takePhoto.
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
            case R.id.rl_history:
                // Passes the current history so that MedicalHis can start from it; the reply
                // arrives under REQUEST_CODE_SELECTHIS.
                startActivityForResult(new Intent(BindWatchActivity.this, MedicalHis.class)
                                .putExtra("string_title_extra", fitString(R.string.family_mener_info))
                                .putExtra("community_id", communityId)
                                .putExtra("extra_his", medicalHis)
                                .putExtra("extra_userid", userId)
                        , REQUEST_CODE_SELECTHIS);
                break;
            case R.id.rl_blood_type:
                Intent intent = new Intent(this, BloodTypeActivity.class);
                // bloodType takes the shown text here, so it keeps that text even if the picker is
                // cancelled. The text is sent as a preset only when it differs from the unknown
                // label.
                bloodType = tv_blood_type.getText().toString();
                if (!fitString(R.string.bloodtype_unknow).equals(bloodType)) {
                    intent.putExtra("extra_blood_type", bloodType);
                }
                startActivityForResult(intent, REQUEST_CODE_SELECT_BLOODTYPE);
                break;

        }
    }

    /** Sends the form: binds the watch to the new member. */
    protected void submit() {
        // Each value is sent as collected. imgpath is the server path from updateImage, and
        // bloodType is null if the blood type row was never opened.
        mPresenter.bindWathch(userId, communityId, familyId, imei, sim, userName, sex, selectedAge,
                "", "", medicalHis, imgpath,bloodType);
    }

    @Override
    protected void onEditValues(String... values) {
        super.onEditValues(values);
        // Only values[0] is used. Null, empty or whitespace-only names are ignored and the
        // previous name stays; a name such as " a b " is kept with its spaces, because the trim is
        // used only for the check.
        if (values == null || values.length == 0) {
            return;
        }
        String name = values[0];
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return;
        }
        userName = name;
        tv_user_name.setText(name);
    }

    private void pickPhoto() {
        startPick();
    }


    private void startPick() {
        // ACTION_PICK on the external images collection returns a content URI in data.getData(),
        // which onActivityResult handles under PICK_REQ.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.choose_picture))
                , PICK_REQ);
    }

    private void takePhoto() {
        PermissionUtils permissionUtils = PermissionUtils.getInstance();
        String[] permissions = {Manifest.permission.CAMERA};
        // Starts the camera at once when CAMERA is already granted. Otherwise it asks for the
        // permission, and onRequestPermissionsResult starts the camera after a grant.
        if (permissionUtils.cheeckPermission(this, permissions)) {
            ///判断拍照权限
            startTakePh();
        } else {
            permissionUtils.quirePermission(this, permissions, PERMISSION_REQ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop returns at the first denied entry, and an empty array, as from a cancelled
        // request, does nothing. For the single camera permission asked in takePhoto, a grant
        // leads to exactly one startTakePh call.
        for (int i=0;i<permissions.length;i++){
            if (grantResults[i]!= PackageManager.PERMISSION_GRANTED)return;
                startTakePh();
        }
    }

    private void startTakePh() {
        // The MediaStore row is created before the camera runs, and the camera writes the full
        // image into it through EXTRA_OUTPUT. imageUri is kept in a field and in saved state so
        // that onActivityResult can find the row.
        imageUri = createImageUri(this);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO_REQUEST);
    }

    ///创建一个图片地址
    private Uri createImageUri(Context context) {
        // The current time in milliseconds keeps each shot's title and display name distinct:
        // "takePhoto" followed by the millis, plus ".jpeg" for the display name.
        String picNmae = "takePhoto" + System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, picNmae);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, picNmae + ".jpeg");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    @Override
    protected void onTipClick(int type) {
        super.onTipClick(type);
        // Type 1 closes the screen after a one-second delay. Type 2 deletes the member using
        // createBy and menberId, and every other type makes userId quit the family.
        if (type == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else if (type == 2) {
            mPresenter.deleteMenber(createBy, familyId, communityId, menberId);
        } else {
            mPresenter.quitFamily(userId, familyId, communityId);
        }
    }

    private void showAgeDialog() {
        //年龄
        final SelectAgeDialog dialog = new SelectAgeDialog(this);
        final List<HealthAgeBean> list = getAges();
        dialog.setLayoutParams(660, 569, 0, 705);
        dialog.setItemClickListener(new BayMaxBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the same list that was passed to setData, so it maps directly to a
                // range string such as "61~70".
                selectedAge = list.get(pos).getAge();
                tv_age.setText(selectedAge);
                dialog.dismissDialog();
            }
        });
        dialog.setData(list);
        dialog.showDialog();

    }

    private List<HealthAgeBean> getAges() {
        List<HealthAgeBean> list = new ArrayList<>();
        // Builds ten-year ranges. start and end both move up by 10 while end is at most 130,
        // giving 51~60, 61~70 and so on up to 121~130: eight entries in all.
        int start = 51, end = 60;
        while (end <= 130) {
            HealthAgeBean bean = new HealthAgeBean();
            bean.setAge(start + "~" + end + "");
            start = start + 10;
            end = end + 10;
            list.add(bean);
        }
        return list;
    }

    private boolean chekParams() {
        // Name and medical history are required, and a missing one stops submission with a
        // message. Sex and age are optional and default to "0" and the first range, "51~60".
        if (TextUtils.isEmpty(userName)) {
            showMessage(fitString(R.string.enter_menber_name));
            return false;
        }
        if (TextUtils.isEmpty(sex)) {
            sex = "0";
        }
        if (TextUtils.isEmpty(selectedAge)) {
            selectedAge = "51~60";
        }
        if (TextUtils.isEmpty(medicalHis)) {
            showMessage(fitString(R.string.input_bing));
            return false;
        }
        return true;
    }

    private boolean saved;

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
        // Restores the camera target saved above, so a TAKE_PHOTO_REQUEST result after recreation
        // still shows, uploads or deletes the right image.
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A REQUEST_CODE result overrides only the fields whose extras are non-empty. The name and
        // family views are then refreshed from the fields, so an older name stays when none is
        // returned.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (null == data) {
                return;
            }
            String fname = data.getStringExtra("fname");
            if (!TextUtils.isEmpty(fname)) {
                familyName = fname;
            }
            String fid = data.getStringExtra("fid");
            if (!TextUtils.isEmpty(fid)) {
                familyId = fid;
            }
            String userName = data.getStringExtra("userName");
            if (!TextUtils.isEmpty(userName)) {
                this.userName = userName;
            }
            if (!TextUtils.isEmpty(this.userName)) {
                tv_user_name.setText(this.userName);
            }
            if (!TextUtils.isEmpty(familyName)) {
                tv_user_family.setText(familyName);
            }
            String s = data.getStringExtra("imgPth");
            if (!TextUtils.isEmpty(s)) {
                imgpath = s;
                // This is the only place where imgpath is taken straight from a result without an
                // upload; Glide loads it into the avatar as a bitmap.
                Glide.with(this).load(imgpath).asBitmap().into(iv_user);
            }

        }
        // resultCode is not checked here: any returned data replaces medicalHis. A missing his
        // extra sets it to null, which chekParams then rejects as empty.
        if (requestCode == REQUEST_CODE_SELECTHIS && data != null) {
            medicalHis = data.getStringExtra("his");
            tv_history.setText(medicalHis);
        }
        if (requestCode == TAKE_PHOTO_REQUEST) {
            // On success the preview is shown, loading starts, and the file path resolved from the
            // URI is uploaded. On cancel or failure, the row pre-inserted by createImageUri is
            // deleted so that no empty image entry is left.
            if (resultCode == Activity.RESULT_OK) {
                iv_user.setImageURI(imageUri);
                showLoading();
                String imgPath= UriUtils.getPicturePathFromUri(this,imageUri);
                mPresenter.updateImage(new File(imgPath));

            } else if (imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
            }
        } else if (requestCode == PICK_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The picked URI replaces imageUri; since it points to an existing gallery item,
                // it is never deleted here.
                imageUri = data.getData();
                iv_user.setImageURI(imageUri);
                showLoading();
                String imgPath= UriUtils.getPicturePathFromUri(this,imageUri);
                mPresenter.updateImage(new File(imgPath));

            }
        }
        if (requestCode == REQUEST_CODE_SELECT_BLOODTYPE && resultCode == RESULT_OK && data != null) {
            String extraBloodType = data.getStringExtra("extra_blood_type");
            // An empty result, as when both groups are left unknown, becomes the localized unknown
            // label, which is both shown and later sent as bloodType.
            if (TextUtils.isEmpty(extraBloodType)) {
                extraBloodType = fitString(R.string.bloodtype_unknow);
            }
            bloodType = extraBloodType;
            tv_blood_type.setText(extraBloodType);
        }
    }


    public static final int TYPE_MENBER = 101,
            TYPE_SCAN_INVA = 222,
            TYPE_ADD = 333,
            TYPE_EDIT = 111,
            TYPE_MANAGER = 102
            ;
    public static final int
    TYPE_SELF_SELF=1011,
    TYPE_SELF_OTHER=1012;
}
