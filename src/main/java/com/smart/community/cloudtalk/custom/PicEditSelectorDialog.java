package com.smart.community.cloudtalk.custom;

import android.app.Activity;

import com.smart.community.cloudtalk.R;

/**
 * What to do with a face photo: hands back 1 to choose a new one, 2 to delete it.
 */
public class PicEditSelectorDialog extends ItemSelectorDialog {

    public PicEditSelectorDialog(Activity activity) {
        super(activity, 1, R.string.change_photo, R.string.delete);
    }
}
