/*
 * Drives the sign-in screen: it reads phone or e-mail credentials, checks them locally, hands them
 * to the CloudServerManage singleton and reacts to its login callback. The activity registers
 * itself as the server state listener in onResume and removes itself in onPause, so it receives
 * results only while it is in front. onLoginState forwards each success or failure to a Handler,
 * which shows the outcome and, on success, saves the account and opens MainActivity. A shared
 * preference, login_register_type, chooses phone mode (0: country code shown and prefixed to the
 * number) or e-mail mode (1), and a searchable country list fills in the code. When opened with a
 * logout extra, it first removes the stored user and closes the background connections.
 */
package com.smart.community.cloudtalk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.LoginInfoBean;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;
import cn.com.oblenex.star.cloudtalk.general.utils.StringUtils;
import cn.jpush.android.api.JPushInterface;

import com.smart.community.cloudtalk.AppMessage;
import com.smart.community.cloudtalk.CountryCode;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.user.AgreementActivity;
import com.smart.community.cloudtalk.adapter.CountryListViewAdapter;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.bean.Country;
import com.smart.community.cloudtalk.bean.UserInfo;
import com.smart.community.cloudtalk.business.NoticeControlBusiness;
import com.smart.community.cloudtalk.business.mqtt.MqttBusiness;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.CustomOnClickListener;
import com.smart.community.cloudtalk.custom.CustomTextDel;
import com.smart.community.cloudtalk.db.UserInfoDBManager;
import com.smart.community.cloudtalk.language.MultiLanguageUtil;
import com.smart.community.cloudtalk.language.SpUtil;
import com.smart.community.cloudtalk.mqtt.RabbitMqConnect;
import com.smart.community.cloudtalk.utils.CheckUtils;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements ICloudServerStateListener {

    private Button login;                    //登录按钮
    private TextView fastRegister;            //注册
    private TextView forgetPassword;

    /**
     * True while the country picker panel is shown; onBackPressed reads it to close the panel
     * instead of leaving the screen.
     */
    private boolean isCountryCodeVisible = false;    //国家选择控件是否可见

    private TextView countryText;            //国家选择框

    private LinearLayout country_popup;        //添加搜索框LinearLayout
    private ListView country_list;            //国家列表
    private EditText country_search_text;    //搜索文本框
    private ImageView log_country_icon;
    /**
     * Country entries built by initCountryText in the same order as the adapter rows, so a list
     * position indexes straight into this list for both clicks and search.
     */
    private List<Country> countries;
    private InputMethodManager imm;
    private TextView tv_login_type;
    private CustomTextDel username;
    private CustomTextDel password;
    private CheckBox checkBox;

    //用户名和密码
    private String userId = null;
    /**
     * Together with userId, a prefill value from the launching intent, copied into its field in
     * initView only when non-empty.
     */
    private String pwd = null;

    //输入的账号和密码
    private String inputAccount = "";
    /**
     * Account and password as captured by the last doLogin call; the success branch of the handler
     * stores these, so they must be set before the login request goes out.
     */
    private String inputPassword = "";


    /**
     * Mirror of login_register_type, set by initLoginTypeText: 0 is phone login and 1 is e-mail
     * login; doLogin branches on it.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // A logout extra of "1" or "2" means the user was signed out elsewhere. Both paths delete
        // the stored login user, call MainApplication.exit and close the notice, MQTT and RabbitMQ
        // connections, and differ only in which notice dialog they show. A failure while deleting
        // the user is printed, and the shutdown still goes on.
        String from = getIntent().getStringExtra("logout");
        if ("1".equals(from)) {
            try{
                UserInfoDBManager.getInstance().deleteLoginUser();
            }catch (Exception e){
                e.printStackTrace();
            }
            MainApplication.exit();
            NoticeControlBusiness.getInstance().close();
            MqttBusiness.getInstance().close();
            RabbitMqConnect.getInstance().close();
            showDialog();
        } else if ("2".equals(from)) {
            try{
                UserInfoDBManager.getInstance().deleteLoginUser();
            }catch (Exception e){
                e.printStackTrace();
            }
            MainApplication.exit();
            NoticeControlBusiness.getInstance().close();
            MqttBusiness.getInstance().close();
            RabbitMqConnect.getInstance().close();
            showDialog2();
        }
        // The handler must exist before onLoginState can post to it, so it is created on every
        // launch, logout or not.
        initHandler();
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        login = (Button) findViewById(R.id.login);
        fastRegister = (TextView) findViewById(R.id.fastRegister);
        forgetPassword = (TextView) findViewById(R.id.forget_password);
        countryText = (TextView) findViewById(R.id.log_countryText);
        country_popup = (LinearLayout) findViewById(R.id.country_popup);
        country_list = (ListView) findViewById(R.id.country_list);
        country_search_text = (EditText) findViewById(R.id.country_search_text);
        log_country_icon = (ImageView) findViewById(R.id.log_country_icon);
        tv_login_type = findViewById(R.id.tv_login_type);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        checkBox = findViewById(R.id.cb_checkbox);

        TextView tvUserPolicy = findViewById(R.id.tv_user_policy);
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);

        userId = getIntent().getStringExtra("userId");
        if (userId != null && !userId.equals("")) {
            username.setText(userId);
        }

        pwd = getIntent().getStringExtra("pwd");
        if (pwd != null && !pwd.equals("")) {
            password.setText(pwd);
        }

        // Area code passed in by the launching screen; without one the picker starts at "+86".
        String countryCode = getIntent().getStringExtra("areaCode");
        if(countryCode == null){
            countryCode = "+86";
        }
        countryText.setText(countryCode);

        // The search watcher walks the countries list that initCountryText builds;
        // initLoginTypeText then shows or hides the country picker for the stored mode.
        initCountryText();
        initCountrySearchText();
        initLoginTypeText();

        //注册
        fastRegister.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                // The area code currently shown is passed on, so registration starts with the same
                // country.
                startActivity(new Intent(context, RegisterActivity.class).putExtra("areaCode", countryText.getText().toString().trim()));
            }
        });

        //修改密码-找回密码
        forgetPassword.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                startActivity(new Intent(context, ForgetActivity.class).putExtra("areaCode", countryText.getText().toString().trim()));
            }
        });

        // 登陆
        login.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                doLogin();
            }
        });

        tv_login_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored mode between 0 and 1 and redraws the hints; both fields are
                // cleared so that text typed for one mode is not sent in the other.
                if (SpUtil.getInt("login_register_type") == 0) {
                    SpUtil.saveInt("login_register_type", 1);
                } else {
                    SpUtil.saveInt("login_register_type", 0);
                }

                initLoginTypeText();

                username.setText("");
                password.setText("");
            }
        });

        //用户注册协议
        tvUserPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                // The type extra tells AgreementActivity which text to open: 1 for this link, 2
                // for the privacy link below.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        //隐私政策
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Applies the stored login_register_type to the screen. Mode 0 shows the country code and its
     * icon with the phone hint; any other value hides them, shows the e-mail hint and sets type to
     * 1. The switch link always offers the other mode.
     */
    private void initLoginTypeText() {
        if (SpUtil.getInt("login_register_type") == 0) {
            countryText.setVisibility(View.VISIBLE);
            log_country_icon.setVisibility(View.VISIBLE);
            username.setHint(getResources().getString(R.string.login_username));
            tv_login_type.setText(getResources().getString(R.string.use_email_login));
            type = 0;
        } else {
            countryText.setVisibility(View.GONE);
            log_country_icon.setVisibility(View.GONE);
            username.setHint(getResources().getString(R.string.email_login_password));
            tv_login_type.setText(getResources().getString(R.string.use_phone_login));
            type = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onPause means a login reply that arrives while another
        // activity is on top is not delivered to this one.
        CloudServerManage.getInstance().setiCloudServerStateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CloudServerManage.getInstance().removeiCloudServerStateListener(this);
    }

    private Handler handler;

    public void initHandler() {
        // The no-argument Handler binds to the looper of the thread that calls initHandler, so the
        // UI work below runs there even when onLoginState is called from another thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Default text for case 1, used when AppMessage has no entry for the returned
                // code. The progress dialog from doLogin is cancelled for both outcomes.
                String desc = getResources().getString(R.string.msg_login_failed);
                CustomDialog.cancelProgressDialog(LoginActivity.this);
                switch (msg.what) {
                    case 0:
                        // On success, the server's token and user id go into preferences, and the
                        // typed account and password are stored as a UserInfo row, with the
                        // password in the token field. MainActivity then replaces this screen; a
                        // failed insert is printed and navigation still happens.
                        LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
                        String health_token = loginInfoBean.getToken();
                        SharedPreferencesTool.putString("health_userId", loginInfoBean.getUserId());
                        SharedPreferencesTool.putString("health_token", health_token);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setPhoneNo(inputAccount);
                        userInfo.setToken(inputPassword);
                        try{
                            UserInfoDBManager.getInstance().insert(userInfo);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        Intent loginSugginessIntent = new Intent();
                        loginSugginessIntent.setClass(context, MainActivity.class);
                        startActivity(loginSugginessIntent);
                        finish();
                        break;
                    case 1:
                        // The failure desc is used as a code for the AppMessage lookup, falling
                        // back to the generic failure text.
                        String code = (String) msg.obj;
                        desc = AppMessage.getInstance().getMessage(code, desc);
                        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {

        // Back first closes the country picker if it is open; otherwise it returns to
        // LoginOrRegisterActivity and finishes this screen.
        if (isCountryCodeVisible) {
            country_popup.setVisibility(View.GONE);
            isCountryCodeVisible = false;
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginOrRegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Checks, in order: network, non-empty account, non-empty password, e-mail format in mode 1,
     * and the agreement checkbox. It shows a toast and stops at the first check that fails. When
     * all pass, it calls login with the JPush registration id and shows a progress dialog, which
     * the handler cancels when the result arrives.
     */
    private void doLogin() {
        String msg = getResources().getString(R.string.msg_online_connect);
        if (!NetWorkTools.isNetWorkConnect(context)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            return;
        }
        msg = getResources().getString(R.string.msg_unusername);
        String ac = username.getText().toString().trim();
        if (StringUtils.isEmpty(ac)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            return;
        }

        msg = getResources().getString(R.string.msg_unpassword);
        String pwd = password.getText().toString().trim();
        if (StringUtils.isEmpty(pwd)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            return;
        }

        String areaCode = countryText.getText().toString().trim();

        inputPassword = pwd;

        if (type == 0) {
            // Strips the plus sign from the area code and prefixes it to the number; for example,
            // "+86" with "12345" becomes "8612345".
            inputAccount = areaCode.replace("+", "") + ac;
        } else {
            inputAccount = ac;

            // In e-mail mode the trimmed input itself is the account; text that fails
            // CheckUtils.isEmail stops the login with the server code 10050 message.
            String accountType = getResources().getString(R.string.server_result_code_10050);
            if (!CheckUtils.isEmail(inputAccount)) {
                Toast.makeText(context, accountType, Toast.LENGTH_LONG).show();
                return;
            }
        }

        String agreeMsg = getResources().getString(R.string.please_agree) + getResources().getString(R.string.user_policy_1)
                + getResources().getString(R.string.privacy_policy_1);
        if (!checkBox.isChecked()) {
            Toast.makeText(context, agreeMsg, Toast.LENGTH_LONG).show();
            return;
        }

        CloudServerManage.getInstance().login(inputAccount, inputPassword, JPushInterface.getRegistrationID(context));

        CustomDialog.showLoadingProgressDialog(this, getResources().getString(R.string.logining));

    }



    /**
     * Wires the search box of the country picker. After each edit it scrolls the list to the first
     * country whose name starts with the typed text, ignoring case, and it hides the keyboard when
     * the box loses focus.
     */
    private void initCountrySearchText() {
        country_search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // 滚动到第一个名称以输入内容开头的国家
                String temp = edt.toString().toLowerCase();
                // Stays 0 when nothing matches or the box is empty, so the list returns to the
                // top.
                int position = 0;
                for (int i = 0; i < countries.size(); i++) {
                    String name = countries.get(i).getCountry();
                    int tempLength = temp.length();
                    // Clamping keeps substring within short names. For example, typing "chinas"
                    // against "China" compares "china" with "chinas", which do not match, while
                    // typing "ch" compares "ch" with "ch", which match.
                    if (tempLength > name.length()) {
                        tempLength = name.length();
                    }
                    String tp = name.substring(0, tempLength).toLowerCase();
                    if (temp.equals(tp)) {
                        position = i;
                        break;
                    }
                }
                country_list.setSelection(position);
            }
        });

        country_search_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Builds countries from CountryCode, using the Chinese name when the app locale language is zh
     * and the English name otherwise, with the numeric code stored as a string. It binds the list
     * and opens the picker from both the code text and its icon. Picking a row writes "+" and the
     * code (code 44 gives "+44"), closes the panel, clears the search and hides the keyboard.
     */
    protected void initCountryText() {
        countries = new ArrayList<>();
        final List<CountryCode.CountryCodeBean> list = CountryCode.getInstance().getCountryCodeBeanList();
        Country country = null;
        for (CountryCode.CountryCodeBean countryCodeBean : list) {
            if (MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh")) {
                country = new Country(countryCodeBean.zh, "", "" + countryCodeBean.code);
            } else {
                country = new Country(countryCodeBean.en, "", "" + countryCodeBean.code);
            }
            countries.add(country);
        }

        CountryListViewAdapter countryAdapter = new CountryListViewAdapter(countries, this.context);
        country_list.setAdapter(countryAdapter);
        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Country country = countries.get(position);
                countryText.setText("+" + country.getAreaCode());
                isCountryCodeVisible = false;
                country_popup.setVisibility(View.GONE);
                // Clearing the search box also fires its watcher, which with empty text scrolls
                // back to row 0.
                country_search_text.setText("");
                country_list.setSelection(0);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        findViewById(R.id.log_country_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                country_popup.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                country_list.setSelection(0);
                isCountryCodeVisible = true;
            }
        });

        countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                country_popup.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                country_list.setSelection(0);
                isCountryCodeVisible = true;
            }
        });
    }



    /**
     * Notice shown for logout value "1". Outside taps do not close it, and its button only
     * dismisses it, leaving the user on the login screen.
     */
    private void showDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(getResources().getString(R.string.forced_offline))
                .setMessage(getResources().getString(R.string.login_other))
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Same as showDialog, but with the title and message used for logout value "2".
     */
    private void showDialog2() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(getResources().getString(R.string.login_notify))
                .setMessage(getResources().getString(R.string.login_agin))
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Called by CloudServerManage while this activity is registered. Success is posted as what 0
     * and failure as what 1, with desc attached; any other state is ignored.
     */
    @Override
    public void onLoginState(int state, String desc) {
        if(state == CloudServerManage.SERVER_LOGIN_SUCCESS){
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = desc;
            handler.sendMessage(message);
        }else if(state == CloudServerManage.SERVER_LOGIN_FAIL){
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = desc;
            handler.sendMessage(message);
        }
    }

}
