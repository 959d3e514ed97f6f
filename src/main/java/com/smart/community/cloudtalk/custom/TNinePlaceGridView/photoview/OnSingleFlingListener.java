package com.smart.community.cloudtalk.custom.TNinePlaceGridView.photoview;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be invoked when a fling occurs.
 */
public interface OnSingleFlingListener {
	/**
	 * A callback to receive a notification when a fling event has occurred
	 * on this View.
	 * 
	 * @return true if the event was handled, false otherwise.
	 */
	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY);
}
