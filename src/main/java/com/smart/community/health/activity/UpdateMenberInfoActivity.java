package com.smart.community.health.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.UpdatFileRes;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.UserInfoMenberPresenter;

/**
 * Edits a watch wearer's health profile: name, sex and age from the launching intent, saved
 * through UserInfoMenberPresenter.updateUserInfo; only the family's manager gets the save button.
 */
public class UpdateMenberInfoActivity extends BaseActivity<UserInfoMenberPresenter> {

    private EditText et_name, et_age;
    private RadioGroup rg_sex;

    @Override
    protected void initView() {
        et_name = findViewById(R.id.et_name);
        et_age = findViewById(R.id.et_age);
        rg_sex = findViewById(R.id.rg_sex);
        et_name.setText(getIntent().getStringExtra("user_name"));
        et_age.setText(getIntent().getStringExtra("extra_age"));
        rg_sex.check("1".equals(getIntent().getStringExtra("extra_sex")) ? R.id.rb_femal : R.id.rb_man);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // the family card passes whether the viewer manages the family, the member list the viewer's
        // type (102 for the family's creator); without either, the profile is only shown
        findViewById(R.id.tv_save).setVisibility(getIntent().getBooleanExtra("extra_editable",
                getIntent().getIntExtra("extra_user_type", 0) == 102) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                showMessage(fitString(R.string.enter_menber_name));
                return;
            }
            showLoading();
            mPresenter.updateUserInfo(deviceId, et_name.getText().toString(), rg_sex.getCheckedRadioButtonId() == R.id.rb_femal ? "1" : "0",
                    et_age.getText().toString(), "", "", "", "", "", "", "");
        }
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        return new UserInfoMenberPresenter.UserInfoListener() {
            @Override
            public void updateImage(UpdatFileRes res) {
            }

            @Override
            public void onUpdate(ResultCodeBean bean) {
                dealResult(bean);
            }
        };
    }

    @Override
    protected UserInfoMenberPresenter createPresenter() {
        return new UserInfoMenberPresenter();
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_health_update_menber;
    }
}
