/*
 * Collects a person's name, ID card, phone, email, sex, resident type and face photo, and submits
 * them as a house binding for the house id passed in the starting intent. The fields are filled in
 * one of two ways. If the intent carries a person bean with a person id, the fields are filled
 * from it and locked. Otherwise they can be filled from a contact picked in ContactsListActivity.
 * The face photo paths also arrive over EventBus from TakePicActivity. doAddHouse validates the
 * input and sends the request. Its callback stores the reply in baseRet and posts BIND_HOUSE, so
 * the main-thread handler reports the outcome. The resident type comes from a popup list built by
 * initList and addView, which writes currentUserType.
 */
package com.smart.community.cloudtalk.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseResultRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.FindPersonBean;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.AppMessage;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.contacts.ContactsListActivity;
import com.smart.community.cloudtalk.activity.contacts.TakePicActivity;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.bean.EventPicBean;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.CustomOnClickListener;
import com.smart.community.cloudtalk.custom.SexSelectorDialog;
import com.smart.community.cloudtalk.utils.CheckUtils;
import com.smart.community.cloudtalk.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddHouseSubmitActivity extends BaseActivity {
    /**
     * Message code that the request callback sends to the handler, so the reply is handled on the
     * main thread rather than on the callback's thread.
     */
    private static final int BIND_HOUSE = 1;
    /**
     * select_state value that initList, addView and the row click handler check; it is the only
     * state any caller in this class passes.
     */
    private static final int USER_TYPE_SELECT_STATE = 5;

    private CircleImageView ivUser;
    private LinearLayout llSex;
    private TextView tvSex;
    /**
     * halfPath is the path sent to the server by bindHouse, while path is the full location loaded
     * into ivUser; for a contact's relative face path, path is the server file URL plus halfPath.
     */
    private String halfPath;
    private String path;

    private LinearLayout menuBackButton;
    private TextView menuTitle;

    private TextView userTypeId;
    //customer 的信息
    private TextView house_username;
    private EditText houseEmail;
    private TextView house_cardid;
    private TextView houst_phone_no;
    private Button addHouse;
    private RelativeLayout houseInfoContent;
    private LinearLayout houseInfoList;
    /**
     * Written by the bindHouse callback and read by the handler for BIND_HOUSE; null when the
     * callback gave no result.
     */
    private BaseResultRet baseRet = null;
    private String houseid;
    /**
     * Resident type code as sent to the server: "0" owner, "1" family member, "2" tenant, and a
     * contact may also bring "3" (visitor) or another value; doAddHouse refuses to submit while it
     * is empty.
     */
    private String currentUserType;
    /**
     * Set only from the person bean in initData or from a picked contact; otherwise it stays null
     * when passed to bindHouse.
     */
    private String personId;
    private Button btUserContants;
    /**
     * Sex code sent to the server, "0" by default; if the source gives a text that matches neither
     * sex label, that text is kept as is.
     */
    private String mSex = "0";


    /**
     * Runs on the main thread whenever an EventBus post carries an EventPicBean. Both paths are
     * replaced even when the new path is empty, but the image is reloaded only for a non-empty
     * path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPic(EventPicBean eventPicBean) {
        if (eventPicBean != null) {
            halfPath = eventPicBean.getHalfPath();
            path = eventPicBean.getPath();
            if (!TextUtils.isEmpty(path)) {
                Glide.with(this).load(path).asBitmap().into(ivUser);
            }
        }

    }


    @Override
    protected void initView() {
        ivUser = (CircleImageView) findViewById(R.id.iv_user);
        final ImageButton ib_user = (ImageButton) findViewById(R.id.ib_user);
        // Both the avatar and the camera button open TakePicActivity and pass the current paths as
        // the "path" and "halfPath" extras.
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHouseSubmitActivity.this, TakePicActivity.class);
                intent.putExtra("path",path);
                intent.putExtra("halfPath",halfPath);
                startActivity(intent);
            }
        });
        ib_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHouseSubmitActivity.this, TakePicActivity.class);
                intent.putExtra("path",path);
                intent.putExtra("halfPath",halfPath);
                startActivity(intent);
            }
        });

        houseEmail = (EditText) findViewById(R.id.house_email);
        llSex = (LinearLayout) findViewById(R.id.ll_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        llSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SexSelectorDialog sexSelectorDialog = new SexSelectorDialog(AddHouseSubmitActivity.this);
                sexSelectorDialog.show();
                // The dialog passes a label: it is shown, and mSex takes its code ("0" man, "1" female).
                sexSelectorDialog.setListener(new SexSelectorDialog.SelectorValueListener() {
                    @Override
                    public void checkSet(String sex) {
                        mSex = sex;
                        tvSex.setText(sex);
                        if (getString(R.string.man).equals(mSex)) {
                            mSex = "0";
                        }
                        if (getString(R.string.femal).equals(mSex)) {
                            mSex = "1";
                        }
                    }
                });
            }
        });
        btUserContants = (Button)  findViewById(R.id.bt_user_contants);
        // Request code 3000 is the one onActivityResult checks to read the chosen contact.
        btUserContants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHouseSubmitActivity.this, ContactsListActivity.class);
                intent.putExtra("isAddHouse", true);
                startActivityForResult(intent,3000);
            }
        });


        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        menuBackButton.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                finish();
            }
        });

        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.machine_top_menu_addhouse);

        addHouse = (Button) findViewById(R.id.house_add);
        addHouse.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                doAddHouse();
            }
        });


        houseInfoContent = (RelativeLayout) findViewById(R.id.house_info_content);
        houseInfoList = (LinearLayout) findViewById(R.id.house_info_list);

        userTypeId = (TextView) findViewById(R.id.user_type_id);
        house_username = (TextView) findViewById(R.id.house_username);
        // Touching any of the three text fields, or moving focus away from one, hides the type
        // popup. The touch listeners return false, so the touch still reaches the field for normal
        // editing.
        house_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    houseInfoContent.setVisibility(View.GONE);
                }
            }
        });

        house_username.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                houseInfoContent.setVisibility(View.GONE);
                return false;
            }
        });

        house_cardid = (TextView) findViewById(R.id.house_cardid);
        house_cardid.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    houseInfoContent.setVisibility(View.GONE);
                }
            }
        });

        house_cardid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                houseInfoContent.setVisibility(View.GONE);
                return false;
            }
        });

        houst_phone_no = (TextView) findViewById(R.id.houst_phone_no);
        houst_phone_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    houseInfoContent.setVisibility(View.GONE);
                }
            }
        });

        houst_phone_no.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                houseInfoContent.setVisibility(View.GONE);
                return false;
            }
        });
        // The handler must exist before doAddHouse can run, because the request callback posts to
        // it. The isRegistered check prevents a second registration, which EventBus rejects with
        // an exception.
        initHandler();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the destroyed activity stops receiving photo
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // houseid is passed unchanged to bindHouse; nothing here checks it.
        houseid = intent.getStringExtra("houseid");
        FindPersonBean.ObjectBean findPersonBean = (FindPersonBean.ObjectBean) intent.getSerializableExtra("findPersonBean");

        // A person bean with a person id means an existing person: the fields are filled from the
        // bean and locked, and the contacts button is hidden. For example, a bean with sex "1"
        // shows the female label and keeps mSex as "1".
        if (!TextUtils.isEmpty(findPersonBean.getPersonId())) {
            house_username.setText(findPersonBean.getName());
            house_cardid.setText(findPersonBean.getIdCard());
            houst_phone_no.setText(findPersonBean.getTelephone());
            houseEmail.setText(findPersonBean.getEmail());
            mSex = findPersonBean.getSex();
            house_username.setEnabled(false);
            house_cardid.setEnabled(false);
            houst_phone_no.setEnabled(false);
            houseEmail.setEnabled(false);
            llSex.setEnabled(false);
            btUserContants.setVisibility(View.GONE);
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

            // An empty type leaves currentUserType unchanged. A type outside "0" to "2" is stored
            // but leaves the type label as it was.
            if (!TextUtils.isEmpty(findPersonBean.getType())) {
                currentUserType=findPersonBean.getType();
            }
            personId = findPersonBean.getPersonId();
            if ("0".equals(currentUserType)) {
                userTypeId.setText(getString(R.string.house_own));
            } else if ("1".equals(currentUserType)) {
                userTypeId.setText(getString(R.string.family_member));
            } else if ("2".equals(currentUserType)) {
                userTypeId.setText(getString(R.string.house_tenant));
            }
        }
    }

    private void initHandler() {
        // Any result code other than "10000" shows the server's message and posts the string "2"
        // on EventBus. "10000" shows the success toast, opens HouseActivity and finishes this
        // screen. A null reply gives only the generic failure toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case BIND_HOUSE:
                        if (CheckUtils.isNull(baseRet)) {
                            CustomDialog.showToast(context, getResources().getString(R.string.MESSAGE_ADD_HOUSE_FAILED));
                        } else {
                            AppMessage.getInstance().getMessage(baseRet.getResultCode(), getResources().getString(R.string.MESSAGE_ADD_HOUSE_FAILED));
                            if (!"10000".equals(baseRet.getResultCode())) {
                                CustomDialog.showToast(context, baseRet.getMessage());
                                EventBus.getDefault().post("2");
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.MESSAGE_ADD_HOUSE_SUCCESS), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(AddHouseSubmitActivity.this, HouseActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;
                }

            }
        };
    }

    /**
     * Checks run in this order and stop at the first failure: network, name, ID card, resident
     * type, then email. The phone is optional, and the email is checked only when one was entered.
     */
    private void doAddHouse() {
        if (!NetWorkTools.isNetWorkConnect(context)) {
            Toast.makeText(context, getResources().getString(R.string.msg_online_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        String username = house_username.getText().toString().trim();
        if (CheckUtils.isNullOrEmpty(username)) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_username_info));
            return;
        }
        String cardid = house_cardid.getText().toString().trim();
        if (CheckUtils.isNullOrEmpty(cardid)) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_user_card));
            return;
        }
        String phoneNo = houst_phone_no.getText().toString().trim();
        // An empty phone is sent to bindHouse as null rather than as an empty string.
        if (!CheckUtils.isNullOrEmpty(phoneNo)) {
        } else {
            phoneNo = null;
        }
        if (CheckUtils.isNullOrEmpty(currentUserType)) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_identity));
            return;
        }

        String email = houseEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email)) {
            if (!CheckUtils.isEmail(email)) {
                ToastUtils.makeText(context, getResources().getString(R.string.server_result_code_10050));
                return;
            }
        }
        // The callback ignores the success flag and casts the result to BaseResultRet. It stores
        // that result in baseRet and then posts BIND_HOUSE, so the handler reads the value this
        // call just wrote.
        CloudServerRequest.bindHouse("0", houseid, username, mSex, cardid, phoneNo, email, currentUserType, "0",halfPath,personId,"0",new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet result) {
                baseRet = (BaseResultRet) result;
                handler.sendEmptyMessage(BIND_HOUSE);
            }
        });
    }


    /**
     * Toggles the type popup for the user_type_layout_id view: it rebuilds and shows the list
     * while the popup is hidden, and hides it otherwise.
     */
    public void listOnClick(View view) {
        if (view.getId() == R.id.user_type_layout_id) {// 户主类型
            if (View.GONE == houseInfoContent.getVisibility()) {
                /************房屋基本信息 列表************/
                initList(USER_TYPE_SELECT_STATE);
            } else {
                houseInfoContent.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Maps each type code to its label. A HashMap keeps no order, so addView sorts the rows by
     * code.
     */
    private void initList(int select_state) {
        Map<String, String> userMap = new HashMap();

        if (select_state == USER_TYPE_SELECT_STATE) {
            userMap.clear();
            userMap.put("0", getResources().getString(R.string.house_own));
            userMap.put("1", getResources().getString(R.string.family_member));
            userMap.put("2", getResources().getString(R.string.house_tenant));
            addView(userMap, select_state);
        }
    }

    /**
     * Each entry becomes a "label_code" string, for example "Tenant_2" and "Owner_0". After
     * sorting by the code, "Owner_0" comes first. For each string, the code is found again by
     * rebuilding "label_code" from the map, and the row shows the text before the first
     * underscore.
     */
    public void addView(Map<String, String> map, final int select_state) {
        // Clears the previous rows, so repeated opening does not stack duplicate entries.
        houseInfoList.removeAllViewsInLayout();

        LinearLayout linearLayout = null;
        TextView tView = null;
        String key = "";
        List<String> keyList = new ArrayList<String>();
        for (String keyArr : map.keySet()) {
            keyList.add(map.get(keyArr) + "_" + keyArr);
        }
        // The comparator orders entries by their trailing key read as an integer. Any exception
        // from sorting is caught and printed, and the rows are still added with no guaranteed
        // order.
        try {
            Collections.sort(keyList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    Integer a = Integer.parseInt(o1.substring(o1.lastIndexOf("_") + 1));
                    Integer b = Integer.parseInt(o2.substring(o2.lastIndexOf("_") + 1));
                    if (a > b) {
                        return 1;
                    } else if (a.equals(b)) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (String str : keyList) {
            key = "";
            for (String keyArr : map.keySet()) {
                if (str.equals(map.get(keyArr) + "_" + keyArr)) {
                    key = keyArr;
                    break;
                }
            }
            linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.house_info_list, null);
            tView = (TextView) linearLayout.findViewById(R.id.houst_info_content_text);
            tView.setText(str.split("_")[0]);

            final TextView name = tView;
            final String keyTmp = key;
            linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The row's label goes into userTypeId. Its code becomes currentUserType: "0"
                    // and "1" are kept, and any other code becomes "2". The popup then closes.
                    if (select_state == USER_TYPE_SELECT_STATE) {
                        userTypeId.setText(name.getText().toString());
                        if ("0".equals(keyTmp)) {
                            currentUserType = "0";
                        } else if ("1".equals(keyTmp)) {
                            currentUserType = "1";
                        } else {
                            currentUserType = "2";
                        }
                        houseInfoContent.setVisibility(View.GONE);
                    }
                }
            });
            houseInfoList.addView(linearLayout);
        }
        // The popup is shown only after all rows have been added.
        houseInfoContent.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3000 with a non-null intent is handled; resultCode is not checked. Unlike
        // initData, the filled fields are left editable, and the contacts button stays visible.
        if (requestCode == 3000 && data != null) {
            ContactsListBean.ObjectBean objectBean = (ContactsListBean.ObjectBean) data.getSerializableExtra("ContactsInfoBean");
            house_username.setText(objectBean.getName());
            house_cardid.setText(objectBean.getIdCard());
            houst_phone_no.setText(objectBean.getPhoneNo());
            houseEmail.setText(objectBean.getEmail());
            mSex = objectBean.getSex();
            house_username.setEnabled(true);
            house_cardid.setEnabled(true);
            houst_phone_no.setEnabled(true);
            houseEmail.setEnabled(true);
            llSex.setEnabled(true);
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

            // The contact's type is copied as given, including "3" or an unknown value. An unknown
            // value shows the select_identity text as the label.
            currentUserType = objectBean.getType();
            personId = objectBean.getPersonId();
            if ("0".equals(currentUserType)) {
                userTypeId.setText(getString(R.string.house_own));
            } else if ("1".equals(currentUserType)) {
                userTypeId.setText(getString(R.string.family_member));
            } else if ("2".equals(currentUserType)) {
                userTypeId.setText(getString(R.string.house_tenant));
            } else if ("3".equals(currentUserType)) {
                userTypeId.setText(getString(R.string.house_visitor));
            } else {
                userTypeId.setText(getString(R.string.select_identity));
            }
            // An http face path is used as is. Any other non-empty path is prefixed with the
            // server file URL, so "face/a.jpg" becomes that URL followed by "face/a.jpg". halfPath
            // keeps the contact's value unchanged, and that value is what bindHouse sends.
            halfPath =objectBean.getFacePath();
            if (!TextUtils.isEmpty(halfPath)){
                if (!halfPath.startsWith("http")){
                    path = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl()+halfPath;
                    Glide.with(this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                }else {
                    path = halfPath;
                    Glide.with(this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                }
            }else {
                // Loading a null path makes Glide show the error image, which replaces any earlier
                // photo in ivUser.
                path = null;
                Glide.with(this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_house_submit;
    }
}
