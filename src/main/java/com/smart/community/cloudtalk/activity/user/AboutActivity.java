/*
 * Shows the About page: the app name with a version, a contact row that opens the dialer with the
 * shown number, and two links that open AgreementActivity. initView looks up the views and wires
 * the two links. initData reads fields assigned in initView, then sets the version text and the
 * remaining click handlers.
 */
package com.smart.community.cloudtalk.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    protected void initData() {
        // The version is the fixed literal 2.0.0, so the text reads as the app name followed by
        // V2.0.0 whatever build is installed.
        tv_version.setText(getString(R.string.app_name) + "V" + "2.0.0");
        statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        contact_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever text tvPhone shows, so changing that text in the layout changes
                // the number offered.
                callPhone(tvPhone.getText().toString());
            }
        });

        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The hardware back key does the same as the top back button and just finishes.
        finish();

    }

    /**
     * These fields are assigned in initView and stay null until it has run.
     */
    private TextView tvPhone, tv_version;
    private LinearLayout statement, contact_information;
    protected TextView menuTitle;
    protected LinearLayout menuBackButton;

    @Override
    protected void initView() {
        tv_version = (TextView) findViewById(R.id.tv_version);
        statement = (LinearLayout) findViewById(R.id.statement);
        contact_information = (LinearLayout) findViewById(R.id.contact_information);
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(getResources().getString(R.string.about_title));
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        TextView tvPolicy = (TextView) findViewById(R.id.tv_policy);
        TextView tvAgree = (TextView) findViewById(R.id.tv_agree);

        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, AgreementActivity.class);
                // The two links open the same activity and differ only in this extra: 2 here and 1
                // for tvAgree below.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    public void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

}
