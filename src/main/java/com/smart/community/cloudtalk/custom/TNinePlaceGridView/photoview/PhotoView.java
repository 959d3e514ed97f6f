package com.smart.community.cloudtalk.custom.TNinePlaceGridView.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers and pans with one; PhotoViewAttacher does the work.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new PhotoViewAttacher(this));
    }
}
