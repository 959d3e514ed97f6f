/*
 * Another add-family-member form. Its save button checks that a name was typed and then sends it
 * through the presenter with the userId and communityId fields it inherits. On success it shows a
 * message and closes one second later. On failure it shows the server's message or a generic
 * failure text.
 */
package com.smart.community.health.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.AddFamilyResult;
import com.smart.community.health.presenter.AddFamilyPre;
import com.smart.community.health.presenter.IPresenter;

public class AddFamily extends BaseActivity<AddFamilyPre> {

	private EditText edit_family;
	private TextView tv;

	@Override
	protected void initView() {
		edit_family = (EditText) findViewById(R.id.edit_family);
		tv = (TextView) findViewById(R.id.tv_save);
		tv.setOnClickListener(this);
	}

	@Override
	protected IPresenter.OnNetResultListener getNetCallBack() {
		return new AddFamilyPre.OnFamAddListener() {
			@Override
			public void onAdded(AddFamilyResult bean) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Success is a result code of 10000. The screen finishes after a 1000 ms
						// delay, so the success message stays visible for that time.
						if(bean!=null && 10000 == bean.getResultCode()){
							showMessage(fitString(R.string.oprate_success));
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							},1000);

						}else if(bean!=null && !TextUtils.isEmpty(bean.getMessage())){
							showMessage(bean.getMessage());
						}else{
							showMessage(fitString(R.string.oprate_fail));
						}
					}
				});


			}
		};
	}

	@Override
	protected AddFamilyPre createPresenter() {
		return new AddFamilyPre();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_save:
			if(checkeParams()){

				showLoading();
				mPresenter.addFamily(userId,communityId,edit_family.getText().toString());
			}
			break;

		}
	}

	/**
	 * Returns false and shows a prompt when the name field is empty, so onClick sends nothing.
	 */
	private boolean checkeParams() {
		if(TextUtils.isEmpty(edit_family.getText().toString())){
			showMessage(fitString(R.string.enter_family_name));
			return false;
		}
		return true;
	}

	@Override
	protected int getChildResource() {
		return R.layout.activity_health_addfamily;
	}
}
