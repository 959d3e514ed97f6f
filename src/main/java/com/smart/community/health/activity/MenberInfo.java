package com.smart.community.health.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Form for a new member's details: BindWatchActivity's form, whose tv_sure adds the member to the
 * launching intent's family through MenberInfoPre.addMenber.
 */
public class MenberInfo extends BindWatchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras replace the ones BindWatchActivity reads; absent ones leave null.
        Intent intent = getIntent();
        userId = intent.getStringExtra(EXTRA_USERID);
        familyId = intent.getStringExtra(EXTRA_FAMILY_ID);
        communityId = intent.getStringExtra(COMMUNITY_ID);
        createBy = intent.getStringExtra("extra_created_by");
        type = intent.getIntExtra("extra_type", type);
        userType = intent.getIntExtra("extra_user_type", userType);
    }

    @Override
    protected void submit() {
        mPresenter.addMenber(familyId, userName, sex, selectedAge, "", "", "", "", "", "", medicalHis);
    }
}
