/*
 * Screen for adding a family member by name. It reads the user and community ids from intent
 * extras and checks that a name was typed. It then sends it through the presenter, and on success
 * returns result code 200 to its caller and closes.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.ToastUtils;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.BaseFamilyPresenter;
import com.smart.community.health.presenter.IPresenter;

/**
 * 添加家人；
 */
public class AddFamillyActivity extends BaseActivity<BaseFamilyPresenter> {

	private EditText et_Familly;

	@Override
	protected void initView() {

		TextView tv_title_info = (TextView) findViewById(R.id.tv_title_info);
		TextView tv_setting = (TextView) findViewById(R.id.tv_sure);
		tv_setting.setOnClickListener(this);

		et_Familly = (EditText) findViewById(R.id.et_phone);

		tv_title_info.setText(getString(R.string.add_familly));
		Intent intent = getIntent();
		// These extras use the keys "userId" and "communityId", not the snake_case keys other
		// screens in this package use.
		userId = intent.getStringExtra("userId");
		communityId = intent.getStringExtra("communityId");
	}

	@Override
	protected IPresenter.OnNetResultListener getNetCallBack() {
		return new BaseFamilyPresenter.FamilyLIstener() {
			// Only the add result is handled here; the get and delete callbacks are left empty.
			@Override
			public void onGet(FamilyListBean bean) {

			}

			@Override
			public void onAdded(final AddFamilyResult bean) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						// A result code of 10000 counts as success: a toast is shown, result code
						// 200 is set for the caller, and the screen closes. Any other code shows
						// the server's message and keeps the form open.
						if (bean.getResultCode() == 10000) {
							ToastUtils.makeText(AddFamillyActivity.this, getString(R.string.add_success));
							setResult(200);
							finish();
						} else {
							ToastUtils.makeText(AddFamillyActivity.this, bean.getMessage());
						}
					}
				});

			}

			@Override
			public void onDelete(ResultCodeBean bean) {

			}
		};
	}

	@Override
	protected BaseFamilyPresenter createPresenter() {
		return new BaseFamilyPresenter();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_sure:

			String faname = et_Familly.getText().toString();
			// An empty name stops here with a prompt, and nothing is sent.
			if (TextUtils.isEmpty(faname)){
				ToastUtils.makeText(this,getString(R.string.input_name));
				return;
			}
			showLoading();
			mPresenter.addFamily(userId,communityId,faname);
			break;
		}
	}

	@Override
	protected int getChildResource() {
		return R.layout.activity_add_familly;
	}
}
