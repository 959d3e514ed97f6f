/*
 * Last step of registration or password reset, reached after a verification code has been sent.
 * The account, password, prefix, type and forget flag come from the launching intent. The code can
 * be sent again through RegisterActivity.sendCode, and "next" submits it to the cloud server.
 * Which request runs depends on forget and type. All four request paths share toLogin, which
 * closes the progress dialog and then either shows a failure or opens the login screen prefilled.
 */
package com.smart.community.cloudtalk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.utils.StringUtils;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.custom.CustomTextDel;

public class VerificationCodeActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvAccount;
    CustomTextDel ctVerification;
    TextView tvVerification;
    Button btNext;
    private String account, password, prefix;
    /**
     * 1 selects the email requests below; any other value takes the phone requests with prefix,
     * and only 0 shows that prefix in tvAccount.
     */
    private int type;
    /**
     * True chooses resetPassword over register when the code is submitted.
     */
    private boolean forget;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initData() {
        account = getIntent().getStringExtra(RegisterActivity.EXTRA_ACCOUNT);
        password = getIntent().getStringExtra(RegisterActivity.EXTRA_PASSWORD);
        prefix = getIntent().getStringExtra(RegisterActivity.EXTRA_PREFIX);
        type = getIntent().getIntExtra(RegisterActivity.EXTRA_TYPE, 0);
        forget = getIntent().getBooleanExtra(RegisterActivity.EXTRA_FORGET, false);
        // For example, type 0 with prefix "86" and account "12345" shows "+86 12345"; other types
        // show the account alone.
        tvAccount.setText(type == 0 ? "+" + prefix + " " + account : account);
    }

    @Override
    protected void initView() {
        // The code is sent again from tv_verification.
        tvVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is resent with the same type, prefix, account and forget values; the
                // runnable shows the verification_sent toast when RegisterActivity runs it.
                RegisterActivity.sendCode(VerificationCodeActivity.this, type, prefix, account, forget, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.verification_sent, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Clicks on both iv_back and bt_next arrive here: back closes, next registers or resets the
     * password with the code entered.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_next:
                // A code that is empty or only whitespace shows a hint and sends no request.
                if (StringUtils.isEmpty(ctVerification.getText().toString().trim())) {
                    Toast.makeText(context, R.string.input_verification, Toast.LENGTH_SHORT).show();
                } else if (forget) {
                    resetPassword();
                } else {
                    register();
                }
                break;
        }
    }

    /** On success the login form opens filled in with the account and password. */
    private ICloudServerRequestCallBack toLogin(final int failText) {
        return new ICloudServerRequestCallBack() {
            @Override
            public void onResult(final boolean ok, final BaseRet baseRet) {
                // runOnUiThread moves the dialog and navigation work onto the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.cancelProgressDialog(context);
                        if (!ok) {
                            RegisterActivity.showFailure(context, baseRet, failText);
                            return;
                        }
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("userId", account);
                        intent.putExtra("pwd", password);
                        intent.putExtra("areaCode", "+" + prefix);
                        // CLEAR_TOP closes any activities above an existing LoginActivity in the
                        // task, including this screen's earlier steps.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };
    }

    /**
     * 重置密码
     *
     */
    private void resetPassword() {
        String code = ctVerification.getText().toString().trim();
        CustomDialog.showLoadingProgressDialog(this, getString(R.string.submiting));
        if (type == 1) {
            // emailRegister serves both flows; its first argument is 1 here and 0 in register,
            // which tells a reset apart from a registration.
            CloudServerRequest.emailRegister(1, account, password, code, toLogin(R.string.update_error));
        } else {
            // Phone requests send prefix and account joined without a separator, for example "86"
            // plus "12345" gives "8612345".
            CloudServerRequest.changePassword(prefix + account, password, code, toLogin(R.string.update_error));
        }
    }

    /**
     * 注册
     *
     */
    private void register() {
        String code = ctVerification.getText().toString().trim();
        CustomDialog.showLoadingProgressDialog(this, getString(R.string.submiting));
        if (type == 1) {
            CloudServerRequest.emailRegister(0, account, password, code, toLogin(R.string.register_failed));
        } else {
            CloudServerRequest.register(prefix + account, password, code, toLogin(R.string.register_failed));
        }
    }
}
