package com.smart.community.cloudtalk.custom.TNinePlaceGridView.photoview;

import android.view.View;

/**
 * Simple callback used by the PhotoView. Default implementation of TAP listener
 * 
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only
     * receive a callback if the user taps on the actual ImageView and not on the
     * empty space next to it.
     *            View the user tapped.
     *            where the user tapped from the of the View.
     *            where the user tapped from the top of the View.
     */
    void onViewTap(View view, float x, float y);
}
