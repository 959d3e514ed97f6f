/*
 * Adds or edits one family phone number for a device and saves the device's whole number list.
 * onCreate fills the form from intent extras and loads the current list through the presenter; the
 * callback stores it in familyLIst. On save, the form becomes an item that replaces the entry with
 * the matching seq (edit) or is appended (add). update and the MSG_UPDATE handler then send the
 * list to the server one item at a time. Each onUpdate reply triggers the next send, and the reply
 * after the last item decides success or failure. The contact picker can fill the name and phone
 * fields, asking for READ_CONTACTS first.
 */
package com.smart.community.health.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.FamilyNumberBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.AddQqhmPresenter;
import com.smart.community.health.presenter.BaseQqhmPresenter;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加亲情号码
 */
public class ActivityAddQqhm extends BaseActivity<AddQqhmPresenter> {
    /**
     * Intent extra keys; NAME, PHONE and EXTRA_ISSOS prefill the form, IS_EDIT and MENBER_SEQ
     * choose edit mode and the entry to replace.
     */
    public static final String IS_EDIT = "is_edit";
    public static final String NAME = "menber_name";
    public static final String PHONE = "phone";
    public static final String MENBER_SEQ = "menber_seq";
    public static final String EXTRA_ISSOS = "is_sos";

    private EditText tv_name;
    private EditText tv_phone;
    private TextView tv_select;
    private TextView tv_save;
    private ToggleButton sb_sos;
    /**
     * True when an existing entry is edited; read in onCreate and used by the save path and the
     * failure handling.
     */
    private boolean isEit;
    /**
     * Full number list from the server; it stays null until the first load returns a non-null item
     * list.
     */
    private List<FamilyNumberBean.ItemsBean> familyLIst;
    /**
     * Index of the next item to send; it equals familyLIst.size() once every item has been sent.
     */
    private int currentCount = 0;
    private static final int MSG_OVER = 1;
    private static final int MSG_UPDATE = 2;
    /**
     * Sequence id of the entry being edited; 0 when the extra is absent.
     */
    private int seq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra(NAME);
        if (!TextUtils.isEmpty(stringExtra)) {
            tv_name.setText(stringExtra);
        }
        String phone = getIntent().getStringExtra(PHONE);
        if (!TextUtils.isEmpty(phone)) {
            tv_phone.setText(phone);
        }
        boolean is_sos = getIntent().getBooleanExtra(EXTRA_ISSOS, false);
        //如果这个是紧急联系人 则设其为开启状态
        sb_sos.setChecked(is_sos);

        showLoading();
        // The form stays usable while loading; saving before the list arrives starts a new list
        // that holds only the new item.
        mPresenter.getFamilyMenber(communityId, deviceId);

        isEit = getIntent().getBooleanExtra(IS_EDIT, false);
        seq = getIntent().getIntExtra(MENBER_SEQ, 0);

    }

    @Override
    protected void initView() {
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_select = (TextView) findViewById(R.id.tv_select);
        sb_sos = (ToggleButton) findViewById(R.id.sb_sos);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_addqqhm;
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        // Only onGetFamilyMenber and onUpdate act on replies; onRemoveUser is empty.
        return new BaseQqhmPresenter.CallFamilyMenberListener() {

            @Override
            public void onGetFamilyMenber(FamilyNumberBean familyMenber) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is dismissed on the handler, while the list is stored directly
                        // on the thread that delivers the reply.
                        dismissLoading();
                    }
                });
                if (familyMenber != null && familyMenber.getItems() != null) {
                    familyLIst = familyMenber.getItems();
                }
            }

            @Override
            public void onRemoveUser(ResultCodeBean resultCodeBean) {

            }

            @Override
            public void onUpdate(final ResultCodeBean bean) {
                // Each reply queues the send of the next item, or MSG_OVER once all items are
                // sent, which dismisses loading.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        update(familyLIst);
                    }
                });
                // Replies to earlier items are not examined; only the reply that arrives when
                // currentCount equals the list size is checked. With three items the third send
                // sets currentCount to 3, so the third reply is the one judged.
                if (currentCount == familyLIst.size()) {
                    if (10000 == bean.getResultCode()) {


                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                showMessage(fitString(R.string.oprate_success));
                            }
                        });
                        // The one-second delay lets the success message show before the screen
                        // closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // In add mode the appended item is removed again so a retry does
                                // not add it twice; in edit mode the replaced item stays in the
                                // list.
                                if (!isEit && !familyLIst.isEmpty()) {
                                    familyLIst.remove(familyLIst.size() - 1);
                                }
                                if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                                    showMessage(bean.getMessage());
                                } else {
                                    showMessage(fitString(R.string.oprate_fail));

                                }
                            }
                        });
                    }
                }
            }
        };
    }

    @Override
    protected AddQqhmPresenter createPresenter() {
        return new AddQqhmPresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_save) {
            // Name and phone must be non-empty and the phone digits only; a number written with a
            // leading plus sign or spaces is rejected.
            if (!checkParams()) {
                showMessage(fitString(R.string.params_invaild));
                return;
            }
            if (isEit) {
                // If the list has not loaded or no entry has this seq, nothing is sent and no
                // message is shown.
                if (familyLIst != null) {
                    for (int j = 0; j < familyLIst.size(); j++) {
                        if (familyLIst.get(j).getSeqid() == seq) {
                            familyLIst.set(j, getItemInfo(seq));
                            // Restarts the send sequence from the first item, because the whole
                            // list is sent again.
                            currentCount = 0;
                            update(familyLIst);
                            break;

                        }
                    }

                }

            } else {
                if (familyLIst != null) {
                    // getItemInfo reads familyLIst.size(), so the list must exist before it is
                    // called; this is why the null branch creates it first.
                    familyLIst.add(getItemInfo(-1));
                } else {
                    familyLIst = new ArrayList<>();
                    familyLIst.add(getItemInfo(-1));
                }
                showLoading();

                currentCount = 0;
                update(familyLIst);
            }


        } else if (i == R.id.tv_select) {
            pickUser();
        }
    }

    private void pickUser() {
        PermissionUtils p = PermissionUtils.getInstance();
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        // With the permission already held, the picker opens at once; otherwise the picker opens
        // from onRequestPermissionsResult.
        if (p.cheeckPermission(this, permissions)) {
            openContactPicker();
        } else {
            p.quirePermission(this, permissions, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; the picker opens when the first requested permission is
        // granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openContactPicker();
        }
    }

    private void openContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by openContactPicker.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
                cursor.moveToFirst();
                try {

                    // The display name and contact id come from the picked contact row; an empty
                    // name leaves the name field as it was.
                    String username = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    if (!TextUtils.isEmpty(username)) {
                        tv_name.setText(username);
                    }
                    // Phone numbers are stored in a separate table keyed by contact id.
                    Cursor phone = reContentResolverol.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);

                    try {
                        // The first non-empty number fills the phone field, and the loop stops
                        // there; a contact with no number leaves the field as it was.
                        while (phone.moveToNext()) {

                            String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (!TextUtils.isEmpty(usernumber)) {
                                tv_phone.setText(usernumber);
                                break;
                            }
                        }
                    } finally {
                        phone.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }

            }
        }
    }

    /**
     * Created on the main thread with its looper, so its messages run there; it also runs the
     * Runnables posted by the network callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OVER:
                    dismissLoading();
                    break;
                case MSG_UPDATE:
                    // arg1 carries the index taken from currentCount when the message was built.
                    FamilyNumberBean.ItemsBean information = familyLIst.get(msg.arg1);
                    mPresenter.update(information, communityId, deviceId, "false");
                    break;
            }

        }
    };


    /**
     * Sends at most one item per call; the next call comes from the onUpdate reply, so items go
     * out one by one, each after the previous reply. It increments currentCount right after
     * queuing the send.
     */
    private void update(List<FamilyNumberBean.ItemsBean> familyLIst) {
        if (currentCount == familyLIst.size()) {
            handler.sendEmptyMessage(MSG_OVER);
        } else {
            Message msg = new Message();
            msg.what = MSG_UPDATE;
            msg.arg1 = currentCount;
            handler.sendMessage(msg);
            currentCount++;
        }
    }

    private boolean checkParams() {
        return !TextUtils.isEmpty(tv_name.getText()) && !TextUtils.isEmpty(tv_phone.getText()) && TextUtils.isDigitsOnly(tv_phone.getText());
    }

    /**
     * An argument of -1 means a new entry; its seqid is one past the current size, so a list of
     * two gets seqid 3. Any other value keeps that seqid.
     */
    private FamilyNumberBean.ItemsBean getItemInfo(int seq) {
        FamilyNumberBean.ItemsBean info = new FamilyNumberBean.ItemsBean();
        if (seq == -1) {
            info.setSeqid(familyLIst.size() + 1);
        } else {
            info.setSeqid(seq);
        }
        // The SOS toggle state is saved as the item's dial flag.
        info.setDialFlag(sb_sos.isChecked());
        info.setName(tv_name.getText().toString());
        info.setPhoneNumber(tv_phone.getText().toString());
        return info;
    }
}
