/*
 * Reserves spacing between items by adding half the scaled space above and half below each item.
 * Adjacent items are therefore separated by roughly the full space.
 */
package com.smart.community.health.wrapper.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.community.health.utils.DimenUtils;

/**
 * Item 之间的space
 */

public class SpaceDecoration extends RecyclerView.ItemDecoration {
	private static final int DEFAULT_SPACE_WIDTH = 10;
	protected int spaceWidth = DEFAULT_SPACE_WIDTH;
	protected Context mContext;

	public SpaceDecoration(Context context, int space) {
		// Scaled by scaleY and truncated, e.g. scaleY 1.5 and space 7 give 10.
		spaceWidth = (int) (DimenUtils.getInstance(context).scaleY * space);
		this.mContext = context;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Integer halving drops an odd remainder: 11 gives 5 on each side.
		outRect.top += spaceWidth / 2;
		outRect.bottom += spaceWidth / 2;
	}

	public static SpaceDecoration create(Context context, int space) {
		// Returns a new instance on every call, unlike LineDecoration.create.
		return new SpaceDecoration(context, space);
	}
}
