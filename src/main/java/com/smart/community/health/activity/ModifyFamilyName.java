/*
 * Shows the family's current name in a field; save sends the new name with the family id, user and
 * community through ModifyFamilyNamePre, and onUpdate reports the outcome, closing the screen only
 * on success.
 */
package com.smart.community.health.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.ModifyFamilyNamePre;

/**
 * Renames a family: the field starts with the family's name.
 */
public class ModifyFamilyName extends BaseActivity<ModifyFamilyNamePre> {

	private EditText edit_family;

	@Override
	protected void initView() {
		edit_family = (EditText) findViewById(R.id.edit_family);
		edit_family.setText(getIntent().getStringExtra(EXTRA_FAMILY_NAME));
		findViewById(R.id.tv_save).setOnClickListener(this);
	}

	@Override
	protected IPresenter.OnNetResultListener getNetCallBack() {
		return new ModifyFamilyNamePre.OnUpdateFINFOListener() {
			@Override
			public void onUpdate(ResultCodeBean bean) {
				// Result code 10000 marks success; a null reply counts as a failure.
				if (bean != null && 10000 == bean.getResultCode()) {
					showMessage(fitString(R.string.oprate_success));
					// RESULT_OK lets the launching screen know the name changed.
					setResult(RESULT_OK);
					finish();
				} else {
					// The server's message is shown when there is one, otherwise the generic
					// failure text.
					showMessage(bean != null && !TextUtils.isEmpty(bean.getMessage()) ? bean.getMessage() : fitString(R.string.oprate_fail));
				}
			}
		};
	}

	@Override
	protected ModifyFamilyNamePre createPresenter() {
		return new ModifyFamilyNamePre();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_save) {
			// An empty field is refused before any request is sent.
			if (TextUtils.isEmpty(edit_family.getText().toString())) {
				showMessage(fitString(R.string.enter_family_name));
				return;
			}
			// The family id comes from the launching intent, not from the field.
			mPresenter.updateFNAME(getIntent().getStringExtra(EXTRA_FAMILY_ID), edit_family.getText().toString(), userId, communityId);
		}
	}

	@Override
	protected int getChildResource() {
		return R.layout.activity_health_addfamily;
	}
}
