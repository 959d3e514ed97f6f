/*
 * Shows a form to add a contact (owner, family member or tenant) or to edit one, with edit mode
 * chosen when the "isDetail" extra is true and a "ContactsInfoBean" extra is present. Sex is kept
 * as the code "0" or "1" while the label shows text, and type is kept as 0, 1 or 2. The face photo
 * is picked in another activity and comes back by EventBus as an EventPicBean, which updates path
 * (for display) and halfPath (sent to the server). Saving checks the fields, shows a loading
 * dialog and calls the update or add request. Result code "10000" sets result 2000 and closes the
 * screen, and any other code shows an error toast.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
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

public class AddContactsActivity extends BaseActivity {

    @BindView(R.id.menu_title)
    TextView menuTitle;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_id_num)
    EditText etIdNum;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_identity)
    TextView etIdentity;
    /**
     * True when the screen was opened to edit an existing contact.
     */
    private boolean isDetail;
    /**
     * Contact being edited; it is null in add mode, and edit mode needs both this and isDetail.
     */
    private ContactsListBean.ObjectBean adapterItem;
    /**
     * Sex code sent on save; it defaults to "0" and becomes "1" when the female label is picked,
     * and text that matches neither label is sent as it is.
     */
    private String mSex = "0";
    /**
     * Full image URL used only for display and passed on to the picture screens.
     */
    private String path;
    /**
     * Face path as the server returns it, either relative or a full http URL; this is the value
     * sent on save.
     */
    private String halfPath;
    private String peopleId;
    /**
     * Identity code sent as a string on save; it defaults to 1 when the contact has no type.
     */
    private int type = 1;// 0 业主 1 家庭成员 2 租客

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isDetail = intent.getBooleanExtra("isDetail", false);
        adapterItem = (ContactsListBean.ObjectBean) intent.getSerializableExtra("ContactsInfoBean");
        // Edit mode only: fills the form from the passed contact.
        if (adapterItem != null && isDetail) {
            //修改
            etName.setText(adapterItem.getName());
            mSex = adapterItem.getSex();
            // Sex can arrive as a code or as label text, e.g. "1" shows the female label and stays
            // "1", while the male label text is shown as it is and turned into "0".
            if ("0".equals(mSex) || "1".equals(mSex)) {
                tvSex.setText("0".equals(mSex) ? getString(R.string.man) : getString(R.string.femal));
            } else {
                tvSex.setText(mSex);
                if (getString(R.string.man).equals(mSex)) {
                    mSex = "0";
                }
                if (getString(R.string.femal).equals(mSex)) {
                    mSex = "1";
                }
            }

            etIdNum.setText(adapterItem.getIdCard());
            if (!TextUtils.isEmpty(adapterItem.getPhoneNo())) {
                etPhoneNum.setText(adapterItem.getPhoneNo());
            }
            if (!TextUtils.isEmpty(adapterItem.getEmail())) {
                etEmail.setText(adapterItem.getEmail());
            }
            if (!TextUtils.isEmpty(adapterItem.getType())) {
                // Integer.valueOf throws NumberFormatException if the type string is not a number.
                type = Integer.valueOf(adapterItem.getType());
            }

            peopleId = adapterItem.getPeopleId();

            // A type outside 0 to 2 leaves the identity label as the layout sets it.
            if (type == 0) {
                etIdentity.setText(getString(R.string.house_own));
            } else if (type == 1) {
                etIdentity.setText(getString(R.string.family_member));
            } else if (type == 2) {
                etIdentity.setText(getString(R.string.house_tenant));
            }

            if (!TextUtils.isEmpty(adapterItem.getFacePath())) {
                halfPath = adapterItem.getFacePath();
                // A relative path gets the file server base URL in front, e.g. "face/a.jpg"
                // becomes base + "face/a.jpg"; for a full http URL, path stays null and only
                // halfPath is set.
                if (!halfPath.startsWith("http")) {
                    path = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl() + halfPath;
                    Glide.with(this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                } else {
                    Glide.with(this).load(halfPath).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                }
            }
        }
    }

    @Override
    protected void initView() {
        menuTitle.setText(getResources().getString(R.string.user_contants_msg));
        // The isRegistered check stops a second registration of this activity with EventBus.
        if (!EventBus.getDefault().isRegistered(AddContactsActivity.this)) {
            EventBus.getDefault().register(AddContactsActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventPicBean events from reaching the destroyed activity.
        if (EventBus.getDefault().isRegistered(AddContactsActivity.this)) {
            EventBus.getDefault().unregister(AddContactsActivity.this);
        }
    }

    @OnClick({R.id.menu_back_button, R.id.iv_user, R.id.ib_user, R.id.ib_sex, R.id.et_identity, R.id.bt_save, R
            .id.ib_identity, R.id.tv_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_back_button:
                finish();
                break;
            case R.id.et_identity:
            case R.id.ib_identity:
                IdSelectorDialog dialog1 = new IdSelectorDialog(this);
                dialog1.show();
                // The chosen position is used directly as the type code: 0 owner, 1 family member,
                // 2 tenant.
                dialog1.setListener(new IdSelectorDialog.SelectorValueListener() {
                    @Override
                    public void checkSet(int position) {
                        type = position;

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
            case R.id.tv_sex:
            case R.id.ib_sex:
                SexSelectorDialog dialog = new SexSelectorDialog(this);
                dialog.show();
                dialog.setListener(new SexSelectorDialog.SelectorValueListener() {
                    @Override
                    public void checkSet(String value) {
                        // The dialog returns label text; the label shows it and mSex is then
                        // changed to "0" or "1" when the text matches a label.
                        mSex = value;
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
            case R.id.iv_user:
            case R.id.ib_user:
                // In edit mode the photo goes to ShowUpdatePicActivity with the contact's
                // peopleId; in add mode TakePicActivity is opened instead.
                if (adapterItem != null && isDetail) {
                    Intent intent = new Intent(this, ShowUpdatePicActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("halfPath", halfPath);
                    intent.putExtra("peopleId", adapterItem.getPeopleId());
                    intent.putExtra("isDetail", isDetail);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, TakePicActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("halfPath", halfPath);
                    startActivity(intent);
                }
                break;
            case R.id.bt_save:
                // Checks in order stop at the first failure: name not empty, name without special
                // characters, ID card not empty, then email format only when an email is given;
                // the phone number is not checked.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.makeText(this, getString(R.string.name_no_empty));
                    return;
                } else {
                    if (!TextUtils.isEmpty(name) && CheckUtils.isSpecialChar(name)) {
                        ToastUtils.makeText(this, getString(R.string.name_error));
                        return;
                    }
                }
                String idCard = etIdNum.getText().toString().trim();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.makeText(this, getString(R.string.id_no_empty));
                    return;
                }
                String phoneNo = etPhoneNum.getText().toString().trim();
                String email = etEmail.getText().toString().trim();
                if (!TextUtils.isEmpty(email) && !CheckUtils.isEmail(email)) {
                    ToastUtils.makeText(this, getResources().getString(R.string.server_result_code_10050));
                    return;
                }
                // The loading dialog is closed in the callback of either request, on success and
                // on failure.
                CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string
                        .loading_process_tip));

                if (adapterItem != null && isDetail) {
                    //修改
                    CloudServerRequest.upDateCommonPeople(peopleId, name, mSex, idCard, phoneNo, email, halfPath, type + "",
                            new ICloudServerRequestCallBack() {
                                @Override
                                public void onResult(boolean b, BaseRet baseRet) {
                                    // Switches to the UI thread before closing the dialog and
                                    // showing toasts.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CustomDialog.cancelProgressDialog(AddContactsActivity
                                                    .this);
                                            // "10000" is the only result code treated as success.
                                            if ("10000".equals(baseRet.getResultCode())) {
                                                ToastUtils.makeText(AddContactsActivity.this, getString(R
                                                        .string.update_success));
                                                // Result code 2000 tells the starting activity the
                                                // contact was saved.
                                                setResult(2000);
                                                finish();
                                            } else {
                                                ToastUtils.makeText(AddContactsActivity.this, getString(R
                                                        .string.update_error));

                                            }
                                        }
                                    });
                                }

                            });
                } else {
                    // 添加
                    CloudServerRequest.addCommonPeople(name,
                            mSex, idCard, phoneNo, email, halfPath, type + "", new ICloudServerRequestCallBack() {
                                @Override
                                public void onResult(boolean b, BaseRet baseRet) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CustomDialog.cancelProgressDialog(AddContactsActivity.this);
                                            if ("10000".equals(baseRet.getResultCode())) {
                                                ToastUtils.makeText(AddContactsActivity.this, getString(R
                                                        .string.save_success));
                                                setResult(2000);
                                                finish();
                                            } else {
                                                ToastUtils.makeText(AddContactsActivity.this, getString(R
                                                        .string.save_fail));
                                            }
                                        }
                                    });
                                }

                            });
                }
                break;
            default:
                break;
        }

    }


    /**
     * Runs on the main thread; halfPath and path are always replaced, but the image loads only
     * when the new path is not empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPic(EventPicBean event) {
        if (null != event) {
            halfPath = event.getHalfPath();
            path = event.getPath();
            if (!TextUtils.isEmpty(path)) {
                Glide.with(this).load(path).asBitmap().into(ivUser);
            }
        }
    }
}
