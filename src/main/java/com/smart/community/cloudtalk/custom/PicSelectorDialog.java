package com.smart.community.cloudtalk.custom;

import android.app.Activity;

import com.smart.community.cloudtalk.R;

/**
 * Photo source picker: hands back 0 for the camera, 1 for the gallery.
 */
public class PicSelectorDialog extends ItemSelectorDialog {

    public PicSelectorDialog(Activity activity) {
        super(activity, 0, R.string.take_photo, R.string.choose_picture);
    }
}
