package com.smart.community.cloudtalk.custom.TNinePlaceGridView.photoview;

/**
 * Receives raw gesture events. onDrag gets the distance of a single move rather than a running
 * total, and onFling gets its starting point plus both velocities.
 */
interface OnGestureListener {
    /**
     *
     *            normalized focal x
     *            normalized focal y
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Indicates that a fling gesture has been detected.
     *
     *            Initial pointer coordinates.
     *            Final pointer coordinates.
     *            X velocity, in px/s
     *            Y velocity, in px/s
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    /**
     * Indicates the focal pointer coordinates moved the specified distance.
     * This is a raw distance value.
     *
     *            Distance moved in x.
     *            Distance moved in y.
     */
    void onDrag(float dx, float dy);
}
