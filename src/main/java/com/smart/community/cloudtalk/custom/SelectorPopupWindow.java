package com.smart.community.cloudtalk.custom;

import android.app.Activity;

import com.smart.community.cloudtalk.R;

/**
 * The photo source sheet: take a photo or choose one from the album.
 */
public class SelectorPopupWindow extends CustomPopupWindow {

    public SelectorPopupWindow(Activity activity, OnSelectListener listener) {
        super(activity, listener, R.string.take_photo, R.string.choose_picture);
    }
}
