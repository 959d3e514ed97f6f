/*
 * Shows and edits one house member's record: name, sex, ID number, phone, email, identity type and
 * face photo. initData fills the form from a ContactsInfoBean in the launching Intent and locks
 * fields by the isMenber and state extras. onViewClicked opens the sex and identity dialogs,
 * starts the photo screens and saves through CloudServerRequest. A new photo comes back as an
 * EventPicBean to getPic, which also resets isUpdatePerson and so picks the save branch. initView
 * registers with EventBus, and onDestroy unregisters.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseResultRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsInfoBean;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.user.HouseActivity;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.bean.EventPicBean;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.IdSelectorDialog;
import com.smart.community.cloudtalk.custom.SexSelectorDialog;
import com.smart.community.cloudtalk.utils.CheckUtils;
import com.smart.community.cloudtalk.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenberInfoActivity extends BaseActivity {
    /**
     * These view fields are package-private so MenberInfoActivity_ViewBinding can assign them in
     * its constructor and set them to null in unbind.
     */
    TextView menuTitle;
    EditText etName;
    TextView tvSex;
    ImageButton ibSex;
    ImageButton ibIdentity;
    EditText etIdNum;
    EditText etPhoneNum;
    EditText etEmail;
    CircleImageView ivUser;
    TextView etIdentity;
    Button btSave;
    /**
     * Can briefly hold a display label, from the server or the sex dialog. It is turned back into
     * a code only when it equals R.string.man or R.string.femal.
     */
    private String mSex = "0";//1为女，0为男
    /**
     * path is the full URL given to Glide and to the photo screens. halfPath is what the server
     * calls receive. houseId is used only by bindHouse for a new member.
     */
    private String path, halfPath, houseId;
    /**
     * Sent to the server as a string (type + ""), so a value of 2 goes out as "2".
     */
    private int type = 1;//0为房主
    //1为其家庭成员 2为租客
    private String houseUserId;
    //修改家庭成员
    private boolean isMenber, isUpdatePerson, isDetail;
    /**
     * personId is sent in both bind calls. peopleId goes only to ShowUpdatePicActivity. state is
     * the raw Intent extra that drives field locking and the update call.
     */
    private String personId, peopleId, state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menber_info;
    }


    /**
     * Reads the view fields, so the binding must have assigned them before this runs.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        houseId = intent.getStringExtra("houseId");
        isDetail = intent.getBooleanExtra("isDetail", false);
        isMenber = intent.getBooleanExtra("isMenber", false);
        state = intent.getStringExtra("state");
        ContactsInfoBean.ObjectBean objectBean = (ContactsInfoBean.ObjectBean) intent.getSerializableExtra("ContactsInfoBean");
        // The form is filled only when a bean is present and isDetail is true. Without isDetail
        // the bean is ignored and the form starts empty with type 1.
        if (objectBean != null && isDetail) {
            houseUserId = objectBean.getHouseUserId();
            peopleId = objectBean.getPeopleId();
            personId = objectBean.getPersonId();
            etName.setText(objectBean.getName());
            mSex = objectBean.getSex();
            // Sex may arrive as a code or as a label. Code "1" shows the femal string. A label is
            // shown as it is and becomes a code only if it matches one of the two strings;
            // otherwise mSex keeps the label.
            if (!"0".equals(mSex) && !"1".equals(mSex)) {
                tvSex.setText(mSex);
                if (getString(R.string.man).equals(mSex)) {
                    mSex = "0";
                }
                if (getString(R.string.femal).equals(mSex)) {
                    mSex = "1";
                }
            } else {
                tvSex.setText("0".equals(mSex) ? getString(R.string.man) : getString(R.string.femal));
            }
            etIdNum.setText(objectBean.getIdCard());
            if (!TextUtils.isEmpty(objectBean.getTelephone())) {
                etPhoneNum.setText(objectBean.getTelephone());
            }
            if (!TextUtils.isEmpty(objectBean.getEmail())) {
                etEmail.setText(objectBean.getEmail());
            }
            if (!TextUtils.isEmpty(objectBean.getType())) {
                // A non-numeric type throws NumberFormatException here. A number outside 0 to 2 is
                // stored, but the identity text is left blank.
                type = Integer.valueOf(objectBean.getType());
                if (type == 0) {
                    etIdentity.setText(getString(R.string.house_own));
                } else if (type == 1) {
                    etIdentity.setText(getString(R.string.family_member));
                } else if (type == 2) {
                    etIdentity.setText(getString(R.string.house_tenant));
                }
            }
            if (!TextUtils.isEmpty(objectBean.getFacePath())) {
                halfPath = objectBean.getFacePath();
                // A relative path gets the current server file URL as a prefix, so "a/b.jpg" loads
                // from getFileUrl() + "a/b.jpg". An absolute http path is loaded directly, and
                // path is not set.
                if (!halfPath.startsWith("http")) {
                    path = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl() + halfPath;
                    Glide.with(MenberInfoActivity.this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                } else {
                    Glide.with(MenberInfoActivity.this).load(halfPath).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                }
            }

        }
        // For an existing member, save calls housePersonUpdate, which sends only houseUserId and
        // halfPath, or with state "2" bindHouseUpdate with the fields, which are locked otherwise.
        // State "0" also locks save and the photo.
        if (isMenber) {
            isUpdatePerson = true;
            if (!"2".equals(state)) {
                etName.setEnabled(false);
                tvSex.setEnabled(false);
                ibSex.setEnabled(false);
                ibIdentity.setEnabled(false);
                etIdNum.setEnabled(false);
                etPhoneNum.setEnabled(false);
                etEmail.setEnabled(false);
                etIdentity.setEnabled(false);
            }
            if ("0".equals(state)) {
                btSave.setEnabled(false);
                ivUser.setEnabled(false);
            }
        }
    }

    @Override
    protected void initView() {
        menuTitle.setText(getResources().getString(R.string.home_membeuser_info));
        // The isRegistered guard keeps a second initView call from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops getPic from being delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called from the click listeners that MenberInfoActivity_ViewBinding attaches.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
            case R.id.ib_sex:
                //性别选择框
                SexSelectorDialog sexSelectorDialog = new SexSelectorDialog(this);
                sexSelectorDialog.show();
                // The listener is attached after show(). checkSet receives the chosen label, shows
                // it, then turns it into "0" or "1" when it matches.
                sexSelectorDialog.setListener(new SexSelectorDialog.SelectorValueListener() {
                    @Override
                    public void checkSet(String sex) {
                        mSex = sex;
                        tvSex.setText(mSex);
                        if (getString(R.string.man).equals(mSex)) {
                            mSex = "0";
                        }
                        if (getString(R.string.femal).equals(mSex)) {
                            mSex = "1";
                        }
                    }
                });
                break;
            case R.id.et_identity:
            case R.id.ib_identity:
                //身份选择框
                IdSelectorDialog idSelectorDialog = new IdSelectorDialog(this);
                idSelectorDialog.show();
                idSelectorDialog.setListener(new IdSelectorDialog.SelectorValueListener() {
                    @Override
                    public void checkSet(int selTypeIndex) {
                        // The dialog index is stored as the type code without checking it, so the
                        // dialog order must match 0, 1 and 2.
                        type = selTypeIndex;
                        if (type == 0) {
                            etIdentity.setText(getString(R.string.house_own));
                        } else if (type == 1) {
                            etIdentity.setText(getString(R.string.family_member));
                        } else if (type == 2) {
                            etIdentity.setText(getString(R.string.house_tenant));
                        }
                    }
                });
                break;
            case R.id.iv_user:
            case R.id.ib_user:
                //选择头像相片
                Intent intent;
                // isMenber is checked before isDetail. Only a record opened with neither flag goes
                // to TakePicActivity. Both screens return their result through EventBus to getPic,
                // not through an activity result.
                if (isMenber) {
                    //查看并修改头像
                    intent = new Intent(MenberInfoActivity.this, ShowUpdatePicActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("halfPath", halfPath);
                    intent.putExtra("isMenber", isMenber);
                    intent.putExtra("peopleId", peopleId);//成员id
                    intent.putExtra("houseUserId", houseUserId);
                    startActivity(intent);
                } else if (isDetail) {
                    //查看并修改头像
                    intent = new Intent(MenberInfoActivity.this, ShowUpdatePicActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("halfPath", halfPath);
                    intent.putExtra("isDetail", true);
                    intent.putExtra("peopleId", peopleId);//成员id
                    intent.putExtra("houseUserId", houseUserId);
                    startActivity(intent);
                } else {
                    //拍摄照片并修改头像
                    intent = new Intent(MenberInfoActivity.this, TakePicActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("halfPath", halfPath);
                    intent.putExtra("isMenber", isMenber);
                    intent.putExtra("houseUserId", houseUserId);
                    startActivity(intent);
                }
                break;
            case R.id.bt_save:
                //修改成员信息
                if (isUpdatePerson) {
                    ICloudServerRequestCallBack updateCallBack = new ICloudServerRequestCallBack() {
                        @Override
                        public void onResult(boolean result, BaseRet baseRet) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success here needs result true and code "10000". A failure
                                    // with no BaseResultRet shows nothing.
                                    if (result && baseRet != null && "10000".equals(baseRet.getResultCode())) {
                                        ToastUtils.makeText(MenberInfoActivity.this, getString(R.string.update_success));
                                        startActivity(new Intent(MenberInfoActivity.this, HouseActivity.class));
                                        finish();
                                    } else if (baseRet instanceof BaseResultRet) {
                                        ToastUtils.makeText(MenberInfoActivity.this, ((BaseResultRet) baseRet).getMessage());
                                    }
                                }
                            });
                        }
                    };
                    if ("2".equals(state)) {
                        // Uses houseUserId where bindHouse uses houseId. It sends the field values
                        // without the checks done for a new member.
                        CloudServerRequest.bindHouseUpdate("1", houseUserId, etName.getText().toString(), mSex,
                                etIdNum.getText().toString().trim(), etPhoneNum.getText().toString().trim(),
                                etEmail.getText().toString().trim(), type + "", "0", halfPath, personId, "0", updateCallBack);
                    } else {
                        CloudServerRequest.housePersonUpdate(houseUserId, halfPath, updateCallBack);
                    }

                } else {
                    //输入信息校验
                    if (getString(R.string.man).equals(mSex)) {
                        mSex = "0";
                    }
                    if (getString(R.string.femal).equals(mSex)) {
                        mSex = "1";
                    }
                    String name = etName.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.makeText(this, getString(R.string.name_no_empty));
                        return;
                    }
                    if (!TextUtils.isEmpty(name)) {
                        // Only a non-empty name reaches this point. Any special character, as
                        // judged by CheckUtils.isSpecialChar, stops the save.
                        boolean specialChar = CheckUtils.isSpecialChar(name);
                        if (specialChar) {
                            ToastUtils.makeText(this, getString(R.string.name_error));
                            return;
                        }
                    }
                    String idNum = etIdNum.getText().toString().trim();
                    if (TextUtils.isEmpty(idNum)) {
                        ToastUtils.makeText(this, getString(R.string.id_no_empty));
                        return;
                    }
                    // The phone number is not checked and may be empty. Email is checked only when
                    // something was typed.
                    String mobile = etPhoneNum.getText().toString().trim();
                    String email = etEmail.getText().toString().trim();
                    if (!TextUtils.isEmpty(email)) {
                        if (!CheckUtils.isEmail(email)) {
                            ToastUtils.makeText(this, getResources().getString(R.string.server_result_code_10050));
                            return;
                        }
                    }
                    // The loading dialog stays up until the callback cancels it on the UI thread.
                    CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.loading_process_tip));
                    //绑定并下发
                    CloudServerRequest.bindHouse("1", houseId, name, mSex, idNum, mobile, email, type + "", "0", halfPath, personId, "0", new ICloudServerRequestCallBack() {

                        @Override
                        public void onResult(boolean result, BaseRet baseRet) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    CustomDialog.cancelProgressDialog(MenberInfoActivity.this);
                                    // "10000" is the success code. Result 2000 tells the caller
                                    // the save went through. Any other code shows the server's
                                    // message; a request that got no answer keeps the form.
                                    if (baseRet != null && "10000".equals(baseRet.getResultCode())) {
                                        ToastUtils.makeText(MenberInfoActivity.this, getString(R.string.save_success));
                                        setResult(2000);
                                        finish();
                                    } else if (baseRet instanceof BaseResultRet) {
                                        BaseResultRet baseResultRet = (BaseResultRet) baseRet;
                                        ToastUtils.makeText(MenberInfoActivity.this, baseResultRet.getMessage());
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.menu_back_button:
                // Finishes without saving; changes to the form are dropped.
                finish();
                break;
        }
    }

    //接收下拍照显示过来的图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPic(EventPicBean bean) {
        if (bean != null) {
            halfPath = bean.getHalfPath();
            path = bean.getPath();
            isUpdatePerson = bean.isUpdatePerson();
            Glide.with(MenberInfoActivity.this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
        }

    }
}
