package com.smart.community.cloudtalk.custom.TNinePlaceGridView.photoview;

/**
 * Called with a zoom factor and the focal point that the zoom is centred on.
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     *            the scale factor (less than 1 for zoom out, greater than 1
     *            for zoom in)
     *            focal X point of the zoom
     *            focal Y point of the zoom
     */
    void onScaleChange(float scaleFactor, float focusX,
                       float focusY);
}
