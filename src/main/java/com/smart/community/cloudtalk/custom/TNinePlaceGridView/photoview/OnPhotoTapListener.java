package com.smart.community.cloudtalk.custom.TNinePlaceGridView.photoview;

import android.widget.ImageView;

/**
 * Only taps that land on the Drawable are reported, and x and y are measured against the
 * Drawable's size, not the view's.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only
     * receive a callback if the user taps on the actual photo, tapping on 'whitespace' will be
     * ignored.
     *            ImageView the user tapped.
     *            where the user tapped from the of the Drawable, as
     *            percentage of the Drawable width.
     *            where the user tapped from the top of the Drawable, as
     *            percentage of the Drawable height.
     */
    public void onPhotoTap(ImageView view, float x, float y);
}
