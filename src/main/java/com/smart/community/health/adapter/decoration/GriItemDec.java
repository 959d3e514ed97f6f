/*
 * Pads each RecyclerView item by a scaled amount on top, left and right, while the bottom keeps
 * whatever offset the superclass set.
 */
package com.smart.community.health.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.community.health.utils.DimenUtils;

public class GriItemDec extends RecyclerView.ItemDecoration {

    private Context context;

    public GriItemDec(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Five times the scale factor is added, and += casts the float sum to int, so scaleY 1.5
        // turns a top of 0 into 7.
        outRect.top+=5* DimenUtils.getInstance(context).scaleY;
        outRect.left+=5* DimenUtils.getInstance(context).scaleX;
        outRect.right+=5* DimenUtils.getInstance(context).scaleX;
    }

}
