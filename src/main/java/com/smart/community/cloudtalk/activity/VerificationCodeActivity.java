package com.smart.community.cloudtalk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomTextDel;

/**
 * Views and click handlers are set up by VerificationCodeActivity_ViewBinding.
 */
public class VerificationCodeActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvAccount;
    CustomTextDel ctVerification;
    TextView tvVerification;
    Button btNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Clicks on both iv_back and bt_next arrive here. Only iv_back acts; other ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 重置密码
     *
     */
    private void resetPassword() {

    }

    /**
     * 注册
     *
     */
    private void register() {

    }
}
