/*
 * Keeps its own matrix for the image: fit sets it once to the centred, fitted picture, then
 * pinches scale it about their focus and one-finger scrolls move it while zoomed in. Each change
 * is pushed with setImageMatrix, which only shows when the view uses ScaleType.MATRIX. The scale
 * field is zoom relative to the fitted size, so it starts at 1.
 */
package com.smart.community.cloudtalk.custom.TNinePlaceGridView.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Turns touches on an ImageView into scale and drag gestures (OnGestureListener) and applies them
 * to the image matrix, fitting the picture to the view first and keeping the scale between 1 and 3.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;
    private float scale = 1f;
    /**
     * Set once the fit is applied, so later layouts and touches leave the user's zoom and pan
     * alone.
     */
    private boolean fitted;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoViewAttacher.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        dragDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector gives distance as previous minus current position, so negating
                // it moves the picture with the finger.
                onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                PhotoViewAttacher.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }
        });
        // At construction the view may not be laid out or hold a picture yet, so fitting is
        // retried on each layout and on every touch until it succeeds.
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                fit();
            }
        });
        fit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fit();
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress, events are kept from the drag detector so a zoom does not
        // also pan.
        if (!scaleDetector.isInProgress()) {
            dragDetector.onTouchEvent(event);
        }
        return true;
    }

    /** Centres the picture at the largest size that fits, once the view and the picture are there. */
    private void fit() {
        Drawable d = imageView.getDrawable();
        if (fitted || d == null || imageView.getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        imageView.setImageMatrix(matrix);
        fitted = true;
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Clamps the new total to 1..3 and applies only the step from the old total: scale 2.5
        // with factor 1.5 gives 3.75, held at 3, so the matrix is scaled by 3 / 2.5 = 1.2.
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
        matrix.postScale(next / scale, next / scale, focusX, focusY);
        scale = next;
        imageView.setImageMatrix(matrix);
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (scale > 1f) {
            matrix.postTranslate(dx, dy);
            imageView.setImageMatrix(matrix);
        }
    }
}
