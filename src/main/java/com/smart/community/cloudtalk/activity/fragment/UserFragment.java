/*
 * Runs the personal-centre tab. It shows the logged-in account number, reloads the user name and
 * avatar on every resume, and opens a matching screen for each menu row tapped. ButterKnife binds
 * the view fields in onCreateView, and the Unbinder it returns is released in onDestroy. One
 * handler is shared by two paths: the user-info callback posts its UI work through it, and the
 * logout confirmation sends it message 0. That message ends the session, closes the notice and
 * message connections, and opens the login screen.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.LoginOrRegisterActivity;
import com.smart.community.cloudtalk.activity.UserInfoActivity;
import com.smart.community.cloudtalk.activity.contacts.ContactsListActivity;
import com.smart.community.cloudtalk.activity.recode.RecodeActivity;
import com.smart.community.cloudtalk.activity.user.AboutActivity;
import com.smart.community.cloudtalk.activity.user.HouseActivity;
import com.smart.community.cloudtalk.activity.user.SettingActivity;
import com.smart.community.cloudtalk.base.BaseFragment;
import com.smart.community.cloudtalk.business.NoticeControlBusiness;
import com.smart.community.cloudtalk.business.mqtt.MqttBusiness;
import com.smart.community.cloudtalk.custom.CustomPopWindow;
import com.smart.community.cloudtalk.db.UserInfoDBManager;
import com.smart.community.cloudtalk.mqtt.RabbitMqConnect;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.bean.UserInfoBean;
import com.smart.community.health.network.NetCall;
import com.squareup.okhttp.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * @ClassName: UserFragment
 * @PackageName: com.smart.community.cloudtalk.activity.fragment
 * @Description: $(用户界面值界面)
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The fields in this group are filled by ButterKnife.bind in onCreateView; before that they
     * are null.
     */
    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.main_house)
    LinearLayout myHouse;
    @BindView(R.id.ll_record)
    LinearLayout ll_record;
    @BindView(R.id.ll_contants)
    LinearLayout llContants;
    @BindView(R.id.left_menu_about)
    LinearLayout about;
    @BindView(R.id.menu_cancel_btn)
    LinearLayout logout;
    @BindView(R.id.menu_back_visible)
    LinearLayout menuBackButton;
    @BindView(R.id.menu_add_device_visible)
    LinearLayout menuAddButton;
    @BindView(R.id.menu_title)
    TextView menuTitle;
    @BindView(R.id.left_menu_set)
    LinearLayout left_menu_set;
    @BindView(R.id.iv_user)
    CircleImageView iv_user;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.left_menu_help)
    LinearLayout help;

    /**
     * Built in onCreateView, which runs before onResume and before any click, so both users of the
     * handler find it set.
     */
    private Handler handler;
    /**
     * 手机号码
     */
    private String phoneNo;
    /**
     * Kept from bind in onCreateView and used in onDestroy to release the bound views.
     */
    public Unbinder mUnbinder;

    /**
     * 用户名,头像路径
     */
    private String userName, ImgPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must come first, because initView and initData use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        this.context = getContext();

        initView(view);
        initData();
        // The handler is made last; nothing before it in onCreateView posts to it.
        initHandler();
        return view;
    }

    @Override
    protected void initData() {
        String phoneNow = null;
        try {
            // If the login info or its account cannot be read, the exception is caught, the phone
            // text is left as it was, and phoneNo stays null, so a null "phoneNo" extra is passed
            // on.
            phoneNow = CloudServerManage.getInstance().getLoginInfoBean().getAccount();
            phoneNo = phoneNow;
            myPhone.setText(phoneNow);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, so changes made on the user info screen show up when
        // returning to this tab.
        NetCall.getInstance().getUserInfo(new NetCall.Callback<UserInfoBean>() {
            @Override
            public void onResponse(final UserInfoBean bean) {
                // The response is posted through the handler so the views are changed on the
                // thread that created it, which is the one running onCreateView.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update when the response is empty or the fragment has left its
                        // activity or lost its views, since the reply can arrive after the user
                        // navigates away.
                        if (bean != null && bean.getObject() != null && getActivity() != null && tv_name != null) {
                            userName = bean.getObject().getUserName();
                            ImgPath = bean.getObject().getImgPath();

                            tv_name.setText(userName);
                            // The avatar is loaded only for a non-empty path, so the current image
                            // stays otherwise; when loading fails, Glide shows the default health
                            // icon.
                            if (!TextUtils.isEmpty(ImgPath)) {

                                Glide.with(getActivity())
                                        .load(ImgPath)
                                        .asBitmap()//强制Glide返回一个Bitmap对象
                                        .error(R.mipmap.health_icon_default)//错误图
                                        .into(iv_user);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Failure only falls through to the default Callback handling; the name and avatar
                // keep their previous values.
                super.onFailure(request, e);
            }
        });
    }


    @Override
    protected void initView(View view) {

        menuTitle.setText(getResources().getString(R.string.machine_personal_center_title));
        // Hides the back and add buttons of the shared menu header for this tab.
        menuBackButton.setVisibility(View.GONE);
        menuAddButton.setVisibility(View.GONE);

        myHouse.setOnClickListener(this);
        help.setOnClickListener(this);
        about.setOnClickListener(this);
        logout.setOnClickListener(this);
        ll_record.setOnClickListener(this);
        left_menu_set.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        llContants.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each menu row is routed by its view id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.main_house:
                /**
                 * 我的住户
                 */
                Intent userHouse = new Intent(context, HouseActivity.class);
                startActivity(userHouse);

                break;
            case R.id.left_menu_set: {
                //设置
                Intent settingActivity = new Intent(context, SettingActivity.class);
                startActivity(settingActivity);
                break;
            }
            case R.id.left_menu_about: {
                //关于我们
                Intent aboutActivity = new Intent(context, AboutActivity.class);
                startActivity(aboutActivity);
                break;
            }
            case R.id.ll_contants: {
                //联系人
                Intent conantsActivity = new Intent(context, ContactsListActivity.class);
                startActivity(conantsActivity);
                break;
            }

            case R.id.ll_message: {
                //个人资料
                Intent intent = new Intent(context, UserInfoActivity.class);
                // The title extra is added only while attached; the phone, name and avatar path
                // are passed even when null.
                if (getActivity() != null)
                    intent.putExtra("string_title_extra", getActivity().getString(R.string.user_info));
                intent.putExtra("phoneNo", phoneNo);
                intent.putExtra("userName", userName);
                intent.putExtra("ImgPath", ImgPath);
                startActivity(intent);
                break;
            }

            case R.id.menu_cancel_btn: {
                String deviceNo = getResources().getString(R.string.msg_online_connect);
                // Logout needs a connection; when offline, a long toast is shown and no
                // confirmation appears.
                if (!NetWorkTools.isNetWorkConnect(context)) {
                    Toast.makeText(context, deviceNo, Toast.LENGTH_LONG).show();
                    return;
                }


                // The confirmation popup sends message 0, so the logout itself runs inside the
                // handler.
                CustomPopWindow.show(context, getResources().getString(R.string.is_sign_out), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(0);
                    }
                });
                break;
            }
            case R.id.ll_record: {
                /**
                 * 最近通话
                 */
                Intent recodeActivity = new Intent(context, RecodeActivity.class);
                startActivity(recodeActivity);
                break;
            }
            default:
                break;
        }

    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    //退出
                    case 0:
                        // Logs out on the server side, then blanks the two stored health keys so
                        // that the next login starts without them.
                        CloudServerManage.getInstance().logout();
                        SharedPreferencesTool.putString("health_deviceId", "");
                        SharedPreferencesTool.putString("health_call_number", "");
                        // A failure to delete the local login user is only printed, so the
                        // connection shutdown and the move to login still run.
                        try {
                            UserInfoDBManager.getInstance().deleteLoginUser();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closes the notice, MQTT and RabbitMQ connections before the host
                        // activity is finished.
                        NoticeControlBusiness.getInstance().close();
                        MqttBusiness.getInstance().close();
                        RabbitMqConnect.getInstance().close();
                        // The host activity is finished first, then the login screen is started
                        // from the same handler call.
                        getActivity().finish();

                        //跳转到登录界面
                        startActivity(new Intent(getContext(), LoginOrRegisterActivity.class));
                        break;
                }
            }
        };

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除绑定
        mUnbinder.unbind();
    }
}
