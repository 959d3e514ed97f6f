/*
 * Lays its pictures out left to right in rows of three square cells, loading each with Glide from
 * the string form of its entry. setImageNames rebuilds the children and asks for layout; onMeasure
 * sizes the cells from the width, and onLayout places each child using the width it was measured
 * at.
 */
package com.smart.community.cloudtalk.custom.TNinePlaceGridView;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.custom.TNinePlaceGridView.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures (URLs or paths) in a grid of three columns; a tapped picture opens full
 * screen in a PhotoView, which zooms and pans.
 */
public class TNinePlaceGridView extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX = 9;
    /**
     * Four density-independent pixels converted to pixels and used between cells both across and
     * down; at density 2 it is 8.
     */
    private int gap;
    private List<Object> imageNames = new ArrayList<>();

    public TNinePlaceGridView(Context context) {
        this(context, null);
    }

    public TNinePlaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageNames(List<Object> names) {
        // Past nine entries, only the first nine are kept.
        imageNames = names.size() > MAX ? names.subList(0, MAX) : names;
        removeAllViews();
        for (final Object name : imageNames) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(String.valueOf(name)).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBig(name);
                }
            });
            addView(image);
        }
        requestLayout();
    }

    private void showBig(Object name) {
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(getContext());
        Glide.with(getContext()).load(String.valueOf(name)).into(photoView);
        dialog.setContentView(photoView);
        dialog.show();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Three cells and two gaps fill the inner width: width 300, no padding and gap 8 give (300
        // - 16) / 3 = 94.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        // Rounds up, so 7 pictures need 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Three rows of 94 with gap 8 give 3 * 94 + 2 * 8 = 298; with no pictures the height is
        // just the padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Index i sits in column i % 3 and row i / 3, so picture 4 lands in column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
