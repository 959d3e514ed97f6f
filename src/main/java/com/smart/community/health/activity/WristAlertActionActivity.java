/*
 * Takes the typed wording and returns it to the caller with RESULT_OK, closing itself; nothing is
 * sent to the network.
 */
package com.smart.community.health.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.presenter.WristAlertPresenter;

/**
 * A reminder's own wording: one field and save, handed back as extra "extra_date".
 */
public class WristAlertActionActivity extends BaseActivity<WristAlertPresenter> {
    private EditText edit_action;

    @Override
    protected void initView() {
        edit_action = (EditText) findViewById(R.id.edit_action);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            // Trimmed, so a field of only spaces counts as empty and is refused.
            String action = edit_action.getText().toString().trim();
            if (TextUtils.isEmpty(action)) {
                showMessage(fitString(R.string.choice_or_input_notice));
                return;
            }
            // The caller reads the wording from the result intent under EXTRA_DATE.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATE, action));
            finish();
        }
    }

    @Override
    protected IPresenter.OnNetResultListener getNetCallBack() {
        // No presenter and no reply listener, because this screen makes no requests.
        return null;
    }

    @Override
    protected WristAlertPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_wrist_alert_action;
    }
}
