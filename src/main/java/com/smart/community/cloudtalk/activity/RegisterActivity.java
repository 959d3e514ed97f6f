/*
 * next() checks the form in order, shows a loading dialog, and calls sendCode. sendCode chains the
 * server requests and closes the dialog on the UI thread whatever the outcome. Only on success
 * does this screen start VerificationCodeActivity, passing the form in extras. sendCode and
 * showFailure are static and take the activity or context as a parameter, so they use no state of
 * this screen.
 */
package com.smart.community.cloudtalk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ClockRet;
import cn.com.oblenex.star.cloudtalk.general.utils.StringUtils;

import com.smart.community.cloudtalk.AppMessage;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.CustomOnClickListener;
import com.smart.community.cloudtalk.custom.CustomTextDel;
import com.smart.community.cloudtalk.language.SpUtil;
import com.smart.community.cloudtalk.utils.CheckUtils;

/**
 * Registration, by phone number or by email as the login form is set ("login_register_type"):
 * the account and password are entered here, a verification code is sent to the account, and
 * VerificationCodeActivity finishes with the code. ForgetActivity reuses the form to set a new
 * password.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Extra keys under which next() passes the trimmed account, password, prefix, type and forget
     * flag to VerificationCodeActivity.
     */
    static final String EXTRA_ACCOUNT = "account";
    static final String EXTRA_PASSWORD = "password";
    static final String EXTRA_PREFIX = "prefix";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_FORGET = "forget";

    private TextView countryText;
    private CustomTextDel username;
    private CustomTextDel password;
    /**
     * Read once in initView. A value of 0 shows the country code and the phone hint, and any other
     * value hides them. next() and sendCode treat only 1 as email, so any other value takes the
     * SMS path.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /** False here; ForgetActivity sends the code for a new password instead. */
    protected boolean isForget() {
        return false;
    }

    @Override
    protected void initView() {
        TextView menuTitle = findViewById(R.id.menu_title);
        menuTitle.setText(isForget() ? R.string.forget_password : R.string.register);
        findViewById(R.id.menu_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countryText = findViewById(R.id.log_countryText);
        // An optional "areaCode" extra replaces the prefix text set by the layout.
        if (getIntent().getStringExtra("areaCode") != null) {
            countryText.setText(getIntent().getStringExtra("areaCode"));
        }
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        Button next = findViewById(R.id.bt_next);
        type = SpUtil.getInt("login_register_type");
        countryText.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        username.setHint(type == 0 ? R.string.login_username : R.string.email_login_password);
        next.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                next();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Both fields are trimmed, so input of only spaces counts as empty. Each failed check shows a
     * toast and returns before the dialog is shown, so no dialog is left open.
     */
    private void next() {
        final String account = username.getText().toString().trim();
        final String pwd = password.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            Toast.makeText(context, R.string.msg_unusername, Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            Toast.makeText(context, R.string.msg_unpassword, Toast.LENGTH_LONG).show();
            return;
        }
        if (type == 1 && !CheckUtils.isEmail(account)) {
            Toast.makeText(context, R.string.server_result_code_10050, Toast.LENGTH_LONG).show();
            return;
        }
        // Strips "+" and spaces from the shown code: "+86" becomes "86". With email it is still
        // read from the hidden view but only put in the extras.
        final String prefix = countryText.getText().toString().replace("+", "").trim();
        CustomDialog.showLoadingProgressDialog(this, getString(R.string.loading_in));
        sendCode(this, type, prefix, account, isForget(), new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, VerificationCodeActivity.class);
                intent.putExtra(EXTRA_ACCOUNT, account);
                intent.putExtra(EXTRA_PASSWORD, pwd);
                intent.putExtra(EXTRA_PREFIX, prefix);
                intent.putExtra(EXTRA_TYPE, type);
                intent.putExtra(EXTRA_FORGET, isForget());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a verification code: by SMS (clock first, then the message; type "0" registers,
     * "1" changes the password) or by email. onSent runs on the UI thread once the server took it.
     */
    static void sendCode(final BaseActivity activity, int type, final String prefix, final String account,
                         final boolean forget, final Runnable onSent) {
        // Shared by both paths. It moves to the UI thread before closing the dialog and before
        // showing a toast or running onSent, whatever thread the request answers on.
        final ICloudServerRequestCallBack sent = new ICloudServerRequestCallBack() {
            @Override
            public void onResult(final boolean ok, final BaseRet baseRet) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.cancelProgressDialog(activity);
                        if (ok) {
                            onSent.run();
                        } else {
                            showFailure(activity, baseRet, R.string.get_verification_failed);
                        }
                    }
                });
            }
        };
        // The email request takes only the account; forget is not passed, so registering and
        // changing the password send the same request.
        if (type == 1) {
            CloudServerRequest.sendEmailSmsMessage(account, sent);
            return;
        }
        // First step of the SMS path. Its result is cast to ClockRet, and that clock value goes
        // into the SMS request. A failure is handed straight to sent, so the dialog still closes
        // and a toast is shown.
        CloudServerRequest.requestVerifiCode(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean ok, BaseRet baseRet) {
                if (ok) {
                    CloudServerRequest.sendSmsMessage(prefix, account, ((ClockRet) baseRet).getClock(), forget ? "1" : "0", sent);
                } else {
                    sent.onResult(false, baseRet);
                }
            }
        });
    }

    /**
     * Starts from defaultText. When baseRet is present, AppMessage may swap in the string for its
     * result code, with dashes turned into underscores: code "-1" looks up "server_result_code__1"
     * and falls back to the default if the app has no such string.
     */
    static void showFailure(Context context, BaseRet baseRet, int defaultText) {
        String text = context.getString(defaultText);
        if (baseRet != null) {
            text = AppMessage.getInstance().getMessage(baseRet.getResultCode(), text);
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
