package com.smart.community.cloudtalk.custom;

import android.app.Activity;

import com.smart.community.cloudtalk.R;

/**
 * Identity picker: hands back 0 for the owner, 1 for a family member, 2 for a tenant.
 */
public class IdSelectorDialog extends ItemSelectorDialog {

    public IdSelectorDialog(Activity activity) {
        super(activity, 0, R.string.house_own, R.string.family_member, R.string.house_tenant);
    }
}
