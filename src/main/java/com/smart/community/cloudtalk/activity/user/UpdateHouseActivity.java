/*
 * Shows one of the user's house bindings, passed in as JSON in the "house" intent extra, and lets
 * the user edit the resident's name, ID card, phone, email, sex, identity type and face photo, or
 * delete the binding, through CloudServerRequest. initView finds the views, wires the listeners,
 * creates the handler and registers with EventBus. initData reads views that initView assigns, so
 * it needs initView to have run first; it fills the form and shows or hides controls by the
 * binding's state. Each server callback stores its reply in baseRet and posts a message, and the
 * handler shows the outcome and closes the screen on success.
 */
package com.smart.community.cloudtalk.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityModel;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseModel;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.AppMessage;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.contacts.HomeMemberListActivity;
import com.smart.community.cloudtalk.activity.contacts.ShowUpdatePicActivity;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateHouseActivity extends BaseActivity {
    // 小区选择所有信息
    private static final String TAG = "UpdateHouseActivity";
    /**
     * The four address selector rows plus the container the popup items are added to; building,
     * unit and house rows start non-clickable in initView, and initData decides their final state.
     */
    private LinearLayout communitySelect, buildingSelect, unitSelect, houseSelect, houseInfoList;

    // 初始化查询
    private static final int INIT = 0;

    // 查询小区
    private static final int COMMUNITE_STATE = 1;

    // 查询楼栋
    private static final int BUILDING_STATE = 2;

    // 查询单元
    private static final int UNIT_STATE = 3;

    // 查询房号
    private static final int HOUSE_STATE = 4;

    // 查询身份
    private static final int USER_TYPE_SELECT_STATE = 5;

    // 小区选择框
    private TextView communityText, buildingText, unitText, houseText;

    /**
     * Community list parsed from the "communities" intent extra; it stays null when the extra is
     * empty or fails to parse.
     */
    private List<CommunityModel> communities;

    // 选择的房屋
    private HouseModel currentHouse;

    /**
     * Popup panel that wraps houseInfoList; it is hidden whenever one of the three text fields is
     * touched or loses focus, and listOnClick toggles it.
     */
    private RelativeLayout houseInfoContent;

    /**
     * houseState picks which controls initData shows ("0", "1" or "2"); houseUserId is the binding
     * id that the delete request sends.
     */
    private String houseState, houseUserId;
    /**
     * Last server reply, written by a request callback and read by the handler when that
     * callback's message arrives; a later reply overwrites an earlier one.
     */
    private BaseRet baseRet = null;
    private EditText houseEmail;

    /**
     * user_type_id and userTypeId are both looked up with R.id.user_type_id, so they hold the same
     * view.
     */
    private TextView houseTextId, user_type_id, house_username, house_cardid, houst_phone_no, userTypeId;

    private LinearLayout houseTypeSelect, llSex, llEmail, llInfo, llName, llId, llPhone, llManager;
    private Button updateHouse, houseDel;
    private LinearLayout menuBackButton;
    private TextView menuTitle;

    /**
     * Identity code sent with the update: "0" shows as house_own, "1" as family_member, anything
     * else as house_tenant.
     */
    private String currentUserType;

    /**
     * Binding parsed from the "house" extra; null when the extra is missing or bad, in which case
     * initData leaves the form empty and the manager row's listener would dereference null.
     */
    private HouseInfo houseInfo;

    // 输入法管理界面
    private InputMethodManager imm;

    /**
     * Message codes the handler switches on to tell an update reply from a delete reply.
     */
    private static final int UPDATE_HOUSE = 1;
    private static final int DEL_HOUSE = 2;

    private EditText tvSex;

    /**
     * Sex code sent to the server ("0" or "1"); it stays "0" unless initData or the sex dialog
     * maps a known value.
     */
    private String mSex = "0";

    // 用户头像
    private CircleImageView ivUser;

    private ImageButton ibUser;

    /**
     * Face photo path in the form the server stores it, either relative or a full http URL; the
     * update request sends this value.
     */
    private String halfPath;

    /**
     * Full URL used for display and handed to the picture screen; initData sets it only for
     * relative paths, so it stays null when the stored face is already an http URL.
     */
    private String path;

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Receives a new photo on the main thread, replaces both paths and reloads the avatar; a
     * failed load shows health_icon_default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPic(EventPicBean event) {
        if (null != event) {
            halfPath = event.getHalfPath();
            path = event.getPath();
            Glide.with(this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
        }
    }

    /**
     * Unregisters only when registered, matching the guarded registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 在需要事件分发的地方注册
            EventBus.getDefault().register(this);
        }
        ivUser = findViewById(R.id.iv_user);
        // The avatar and the image button both open ShowUpdatePicActivity in detail mode with the
        // current path and halfPath, which may be null if no photo was loaded.
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(UpdateHouseActivity.this,ShowUpdatePicActivity.class);
                intent.putExtra("path",path);
                intent.putExtra("halfPath",halfPath);
                intent.putExtra("isDetail",true);
                startActivity(intent);
            }
        });
        ibUser=findViewById(R.id.ib_user);
        ibUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(UpdateHouseActivity.this,ShowUpdatePicActivity.class);
                intent.putExtra("path",path);
                intent.putExtra("halfPath",halfPath);
                intent.putExtra("isDetail",true);
                startActivity(intent);
            }
        });
        houseEmail = (EditText) findViewById(R.id.house_email);
        llSex = (LinearLayout) findViewById(R.id.ll_sex);
        llEmail = (LinearLayout) findViewById(R.id.ll_email);
        llInfo = (LinearLayout) findViewById(R.id.ll_info);
        tvSex = (EditText)findViewById(R.id.tv_sex);
        llSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sex dialog; the chosen label goes into tvSex and is turned into a code
                // for mSex.
                SexSelectorDialog dialog =  new SexSelectorDialog(UpdateHouseActivity.this);
                dialog.show();
                dialog.setListener(new SexSelectorDialog.SelectorValueListener() {
                    @Override
                    public void checkSet(String value) {
                        // The dialog's label is shown; mSex takes its code ("0" man, "1" female).
                        mSex=value;
                        tvSex.setText(value);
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
        llName = (LinearLayout) findViewById(R.id.ll_name);
        llId = (LinearLayout) findViewById(R.id.ll_id);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        // Back button closes the screen without sending anything.
        menuBackButton.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                finish();
            }
        });

        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.machine_top_menu_addhouse);
        // 修改按钮
        updateHouse = (Button) findViewById(R.id.house_update);
        // Update and delete go through CustomOnClickListener, and each click starts one server
        // request.
        updateHouse.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                doUpdateHouse();
            }
        });
        // 删除按钮
        houseDel = (Button) findViewById(R.id.house_del);
        houseDel.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
            	// 删除操作
                doDelHouse();
            }
        });
        // 小区选择按钮
        communitySelect = (LinearLayout) findViewById(R.id.community_select);

        // 楼栋选择按钮
        buildingSelect = (LinearLayout) findViewById(R.id.building_select);
        // Building, unit and house rows are not clickable until a house is loaded; initData
        // enables all four rows.
        buildingSelect.setClickable(false);

        // 单元选择按钮
        unitSelect = (LinearLayout) findViewById(R.id.unit_select);
        unitSelect.setClickable(false);
        // 房号选择按钮
        houseSelect = (LinearLayout) findViewById(R.id.house_select);
        houseSelect.setClickable(false);

        houseInfoContent = (RelativeLayout) findViewById(R.id.house_info_content);
        houseInfoList = (LinearLayout) findViewById(R.id.house_info_list);

        // 小区选择框
        communityText = (TextView) findViewById(R.id.community_text);
        // 楼栋选择框
        buildingText = (TextView) findViewById(R.id.building_text);
        // 单元选择框
        unitText = (TextView) findViewById(R.id.unit_text);
        // 房号选择框
        houseText = (TextView) findViewById(R.id.house_text);
        houseTextId = (TextView) findViewById(R.id.house_text_id);

        // 获取身份框ID和布局
        userTypeId = (TextView) findViewById(R.id.user_type_id);
        houseTypeSelect = (LinearLayout) findViewById(R.id.user_type_layout_id);
        user_type_id = (TextView) findViewById(R.id.user_type_id);

        // 获取住户基本信息控件ID
        house_username = (TextView) findViewById(R.id.house_username);
        // For each of the three text fields, losing focus or being touched hides the identity
        // popup; onTouch returns false so the touch still reaches the field and normal editing
        // goes on.
        house_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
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
                if (hasFocus == false) {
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
                if (hasFocus == false) {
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
        // The handler must exist before any request callback calls handler.sendEmptyMessage, so it
        // is created here rather than lazily.
        initHandler();
        llManager = (LinearLayout) findViewById(R.id.ll_manager);
        // Opens the household member list for this binding's house and community; houseInfo must
        // be set, which initData guarantees only when the "house" extra parsed.
        llManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(UpdateHouseActivity.this,HomeMemberListActivity.class);
                intent.putExtra("houseId",houseInfo.getHouseId());
                intent.putExtra("communityId",houseInfo.getCommunityId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // A parse failure is swallowed and leaves houseInfo null, so the whole fill-in block below
        // is skipped.
        String houseValue = getIntent().getStringExtra("house");
        if (!CheckUtils.isNullOrEmpty(houseValue)) {
            try {
                houseInfo = JSON.parseObject(houseValue, HouseInfo.class);
            } catch (Exception e) {
            }
        }
        String communitieValue = getIntent().getStringExtra("communities");
        if (!CheckUtils.isNullOrEmpty(communitieValue)) {
            try {
                communities = JSON.parseArray(communitieValue, CommunityModel.class);
            } catch (Exception e) {
            }
        }

        if (houseInfo != null) {
            // currentHouse carries only the house id; doUpdateHouse checks that this id is
            // non-empty before sending.
            currentHouse = new HouseModel();
            currentHouse.setId(houseInfo.getHouseId());
            // A missing or empty identity defaults to "0", so the label below becomes house_own.
            if(CheckUtils.isNullOrEmpty(houseInfo.getUserTypeId())){
                currentUserType = "0";
            }else{
                currentUserType = houseInfo.getUserTypeId();
            }
            communityText.setText(houseInfo.getCommunityName());
            buildingText.setText(houseInfo.getBuildingName());
            unitText.setText(houseInfo.getUnitName());
            houseText.setText(houseInfo.getHouseName());
            String sex=houseInfo.getSex();
            // "0" and "1" are shown as localized text; a label is shown raw and mapped back to
            // its code. Any other value leaves mSex at its default "0".
            if ("0".equals(sex)||"1".equals(sex)){
                tvSex.setText(getString("0".equals(sex)?R.string.man:R.string.femal));
                mSex=sex;
            }else{
                tvSex.setText(sex);
                if (getString(R.string.man).equals(sex)) {
                    mSex = "0";
                }
                if (getString(R.string.femal).equals(sex)) {
                    mSex = "1";
                }
            }
            houseEmail.setText(houseInfo.getEmail());
            house_username.setText(houseInfo.getUserName());
            house_cardid.setText(houseInfo.getCardId());
            houst_phone_no.setText(houseInfo.getPhoneNo());
            // Any code other than "0" or "1" falls to the tenant label, matching the else branch
            // of the identity popup.
            if ("0".equals(currentUserType)) {
                user_type_id.setText(getResources().getString(R.string.house_own));
            } else if ("1".equals(currentUserType)) {
                user_type_id.setText(getResources().getString(R.string.family_member));
            } else {
                user_type_id.setText(getResources().getString(R.string.house_tenant));
            }

            // An http URL is loaded as is and path stays unchanged; a relative path is prefixed
            // with the current server's file URL, e.g. halfPath "face/a.jpg" gives path = fileUrl
            // + "face/a.jpg", while halfPath keeps "face/a.jpg" for the update request.
            if(!TextUtils.isEmpty(houseInfo.getFacePath())){
                halfPath=houseInfo.getFacePath();
                if(halfPath.startsWith("http")){
                    Glide.with(this).load(halfPath).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                }else{
                    path= ConfigManage.getInstance().getCurrentServerConfig().getFileUrl() + halfPath;
                    Glide.with(this).load(path).asBitmap().error(R.mipmap.health_icon_default).into(ivUser);
                }
            }

            // All four selector rows are made clickable here; state "0" below turns them off
            // again.
            communitySelect.setClickable(true);
            buildingSelect.setClickable(true);
            unitSelect.setClickable(true);
            houseSelect.setClickable(true);
            houseUserId = houseInfo.getHouseUserId();
            houseState = houseInfo.getState();
            // State "0" is read-only: update and delete buttons, selectors, identity picker,
            // email, sex and photo are all switched off, and the manager row is hidden.
            if ("0".equals(houseState)) {
                updateHouse.setVisibility(View.GONE);
                updateHouse.setClickable(false);
                houseDel.setVisibility(View.GONE);// 删除按钮隐藏
                houseDel.setClickable(false);
                communitySelect.setClickable(false);
                buildingSelect.setClickable(false);
                unitSelect.setClickable(false);
                houseSelect.setClickable(false);

                // These fields stay enabled, so they keep their normal look, but they can take
                // neither clicks nor focus, so their text cannot be changed.
                house_username.setEnabled(true);
                house_username.setClickable(false);
                house_username.setFocusable(false);
                house_cardid.setEnabled(true);
                house_cardid.setClickable(false);
                house_cardid.setFocusable(false);
                houst_phone_no.setEnabled(true);
                houst_phone_no.setClickable(false);
                houst_phone_no.setFocusable(false);
                user_type_id.setEnabled(true);
                user_type_id.setClickable(false);
                user_type_id.setFocusable(false);
                houseTypeSelect.setClickable(false);

                //管理员按钮不显示
                llManager.setVisibility(View.GONE);
                //email不可编辑
                houseEmail.setEnabled(false);
                //性别、头像不可编辑
                llSex.setClickable(false);
                ivUser.setEnabled(false);
                ibUser.setEnabled(false);
            } else if ("1".equals(houseState)) {
                //显示管理员按钮
                llManager.setVisibility(View.VISIBLE);
                // State "1" shows the manager row and hides the name, ID, phone, identity, sex,
                // email and info rows and the update button, leaving delete visible.
                llName.setVisibility(View.GONE);
                llId.setVisibility(View.GONE);
                llPhone.setVisibility(View.GONE);
                houseTypeSelect.setVisibility(View.GONE);
                //修改按钮隐藏
                updateHouse.setVisibility(View.GONE);
                //性别不可选择、不显示横条和上面的 email
                llSex.setVisibility(View.GONE);
                llEmail.setVisibility(View.GONE);
                llInfo.setVisibility(View.GONE);
            } else if ("2".equals(houseState)) {
                //管理员按钮不显示
                llManager.setVisibility(View.GONE);
            }
        }
    }

    private void initHandler() {
        // Created without a Looper argument, the handler runs on the thread that calls
        // initHandler, so the toasts and finish() below run there rather than on the request
        // callback's thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_HOUSE:
                        // A null reply gives the generic failure text; a result code other than
                        // "10000" is turned into text by AppMessage with the generic failure text
                        // as fallback; "10000" counts as success.
                        if (CheckUtils.isNull(baseRet)) {
                            CustomDialog.showToast(context,
                                    getResources().getString(R.string.MESSAGE_MODIFY_HOUSE_FAILED));
                        } else {
                            if (!"10000".equals(baseRet.getResultCode())) {
                                //服务器错误码转换
                                String errorString = AppMessage.getInstance()
                                        .getMessage(baseRet.getResultCode(),
                                                getResources().getString(R.string.MESSAGE_MODIFY_HOUSE_FAILED));
                                CustomDialog.showToast(context, errorString);
                            } else {
                                // On success the string "2" is posted on EventBus before the toast
                                // and finish(), so subscribers see it while this screen is still
                                // open.
                                EventBus.getDefault().post("2");
                                Toast.makeText(context,
                                        getResources().getString(R.string.MESSAGE_MODIFY_HOUSE_SUCCESS),
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                        break;
                    case DEL_HOUSE:
                        if (CheckUtils.isNull(baseRet)) {
                            CustomDialog.showToast(context,
                                    getResources().getString(R.string.MESSAGE_DEL_HOUSE_FAILED));
                        } else {
                            if (!"10000".equals(baseRet.getResultCode())) {
                                //服务器错误码转换
                                String errorString = AppMessage.getInstance()
                                        .getMessage(baseRet.getResultCode(),
                                                getResources().getString(R.string.MESSAGE_DEL_HOUSE_FAILED));
                                CustomDialog.showToast(context, errorString);
                            } else {
                                EventBus.getDefault().post("2");
                                Toast.makeText(context,
                                        getResources().getString(R.string.MESSAGE_DEL_HOUSE_SUCCESS),
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * @descrition 删除操作
     */
    private void doDelHouse() {
        // Sends houseUserId taken from the binding in initData; unlike update, no network check or
        // field check runs first.
        CloudServerRequest.deleteHouseNew(houseUserId, new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet msg) {
                baseRet = msg;
                handler.sendEmptyMessage(DEL_HOUSE);
            }
        });
    }

    /**
     * @descrition 修改操作
     */
    private void doUpdateHouse() {
        // Checks run in order and the first failing one shows its message and returns, so the user
        // sees one problem at a time.
        if (!NetWorkTools.isNetWorkConnect(context)) {
            // 网络未连接时的处理
            Toast.makeText(context,
                    getResources().getString(R.string.msg_online_connect),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The four address texts are filled from houseInfo by initData, so they are empty only
        // when no house was loaded.
        if (CheckUtils.isNullOrEmpty(communityText.getText().toString())) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_community));
            return;
        }

        if (CheckUtils.isNullOrEmpty(buildingText.getText().toString())) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_building));
            return;
        }
        if (CheckUtils.isNullOrEmpty(unitText.getText().toString())) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_unit));
            return;
        }
        if (CheckUtils.isNullOrEmpty(houseText.getText().toString())) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_house));
            return;
        }

        // 房屋信息
        if (CheckUtils.isNull(currentHouse)) {
            // 房屋信息无效
            CustomDialog.showToast(context, getResources().getString(R.string.input_house_info));
            return;
        }

        // ID是否有效
        if (CheckUtils.isNullOrEmpty(currentHouse.getId())) {
            CustomDialog.showToast(context, getResources().getString(R.string.no_house_info));
            return;
        }

        String house_username_value = house_username.getText().toString();
        if (CheckUtils.isNullOrEmpty(house_username_value)) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_username_info));
            return;
        }
        String house_cardid_value = house_cardid.getText().toString();
        if (CheckUtils.isNullOrEmpty(house_cardid_value)) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_user_card));
            return;
        }
        String houst_phone_no_value = houst_phone_no.getText().toString();
        if (CheckUtils.isNullOrEmpty(houst_phone_no_value)) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_user_phone));
            return;
        }
        if (CheckUtils.isNullOrEmpty(currentUserType)) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_identity));
            return;
        }
        // Email is optional: an empty value skips validation and is sent empty, while a non-empty
        // value must pass CheckUtils.isEmail.
        String houseEmailStr = houseEmail.getText().toString();
        if (!TextUtils.isEmpty(houseEmailStr)) {
            if (!CheckUtils.isEmail(houseEmailStr)) {
                ToastUtils.makeText(context,getResources().getString(R.string.server_result_code_10050));
                return;
            }
        }

        // Sends the binding's houseUserId, the edited fields, mSex, the identity code and halfPath
        // (the stored form, not the display URL) together with fixed literal values; the reply
        // goes through baseRet and UPDATE_HOUSE.
        CloudServerRequest.bindHouseUpdate("0",
                houseInfo.getHouseUserId(),
                house_username_value,
                mSex,
                house_cardid_value,
                houst_phone_no_value,houseEmailStr
                , currentUserType + "",
                "0",halfPath,"","0",
                new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean success, BaseRet msg) {
                        baseRet = msg;
                        handler.sendEmptyMessage(UPDATE_HOUSE);
                    }
                });
    }

    /**
     * 身份类型选择操作
     *
     * @param view
     */
    public void listOnClick(View view) {
        // Clicking the identity row toggles the popup: it builds and shows the list when the popup
        // is hidden, and hides it otherwise.
        switch (view.getId()) {
            case R.id.user_type_layout_id:
                if (View.GONE == houseInfoContent.getVisibility()) {
                    initList(USER_TYPE_SELECT_STATE);
                } else {
                    houseInfoContent.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出列表框
     *
     * @param select_state
     */
    private void initList(final int select_state) {
        // 各个控件需要的数据
        Map<String, String> map = new HashMap<String, String>();
        // Maps each identity code to its label, the same pairing initData uses to show
        // currentUserType.
        if (select_state == USER_TYPE_SELECT_STATE) {// 用户类型
            map.clear();
            map.put("0", getResources().getString(R.string.house_own));
            map.put("1", getResources().getString(R.string.family_member));
            map.put("2", getResources().getString(R.string.house_tenant));
            // 添加list到弹出框
            addView(map, select_state);
        }
    }

    /**
     * 向列表框添加选项
     *
     * @param map
     * @param select_state
     */
    public void addView(Map<String, String> map, final int select_state) {
        // 根据请求的参数，构建想要的对象
        houseInfoList.removeAllViewsInLayout(); // 首先清空子元素，然后在循环添加新元素
        List<String> content = new ArrayList<String>();

        // Each entry becomes "label_code", e.g. the tenant label plus "_2", so the code can be
        // recovered from the end of the string.
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = map.get(key) + "_" + key;
            content.add(value);
        }
        try {
            // Sorts by the number after the last underscore, giving the order 0, 1, 2 whatever
            // order the HashMap iterates in; a parse exception is caught and the list is used as
            // it stands.
            Collections.sort(content, new Comparator<String>() {
                public int compare(String arg0, String arg1) {
                    Integer value0 = Integer.parseInt(arg0.substring(arg0.lastIndexOf("_") + 1));
                    Integer value1 = Integer.parseInt(arg1.substring(arg1.lastIndexOf("_") + 1));
                    if (value0.intValue() > value1.intValue())
                        return 1;
                    else if (value0.equals(value1))
                        return 0;
                    else
                        return -1;
                }
            });
        } catch (Exception e) {
        }

        for (String e : content) {
            // 循环添加
            final String ee = e;

            // 找到该选项对应的key，找不到时为空
            Iterator itKey = map.keySet().iterator();
            // Finds the code again by rebuilding each "label_code" string and comparing it; key
            // stays "" when no entry matches, and the click handler then treats it as "2".
            String key = "";
            while (itKey.hasNext()) {
                String candidate = (String) itKey.next();
                String value = map.get(candidate) + "_" + candidate;
                if (ee.equals(value)) {
                    key = candidate;
                    break;
                }
            }
            // 获得view
            LayoutInflater mInflater = LayoutInflater.from(context);
            LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.house_info_list, null);
            TextView name = (TextView) (item.findViewById(R.id.houst_info_content_text));
            // Shows the text before the first underscore, which is the label.
            name.setText(e.split("_")[0]);
            final TextView name2 = name;
            final String key2 = key;

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking an item shows its label in the identity field, sets currentUserType
                    // from its code ("0", "1", or "2" for anything else) and closes the popup.
                    if (select_state == USER_TYPE_SELECT_STATE) {
                        userTypeId.setText(name2.getText().toString());
                        if ("0".equals(key2)) {
                            currentUserType = "0";
                        } else if ("1".equals(key2)) {
                            currentUserType = "1";
                        } else {
                            currentUserType = "2";
                        }
                        houseInfoContent.setVisibility(View.GONE);
                    }
                }
            });
            // 将view添加到指定的地方
            houseInfoList.addView(item);
        }
        // The popup is shown only after all items are added, so it opens with the full sorted
        // list.
        houseInfoContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        // The screen's layout, which holds every view id looked up in initView.
        return R.layout.activity_update_house;
    }
}
