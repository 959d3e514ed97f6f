package com.smart.community.cloudtalk.activity;

/**
 * Forgotten or changed password: the registration form, with the code sent for a new password.
 */
public class ForgetActivity extends RegisterActivity {

    @Override
    protected boolean isForget() {
        return true;
    }
}
