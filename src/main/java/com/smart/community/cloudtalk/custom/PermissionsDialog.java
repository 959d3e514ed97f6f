package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.user.AgreementActivity;

/**
 * First-run notice of the permissions the app uses, with links to the user agreement and the
 * privacy policy. Agreeing calls the listener's ensure().
 */
public class PermissionsDialog extends Dialog {
    private final Activity activity;
    private OnClickListenr listener;

    public interface OnClickListenr {
        void ensure();
    }

    public PermissionsDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
    }

    public void setListener(OnClickListenr listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permissions);
        ButterKnife.bind(this);
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.ensure();
                }
            }
        });
    }

    /** The agreement link opens the user agreement (type 1), the privacy link the policy (type 2). */
    public void toUserPolicy(View view) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("type", view.getId() == R.id.tv_useragreement ? 1 : 2);
        activity.startActivity(intent);
    }
}
