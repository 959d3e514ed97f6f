/*
 * Draws a horizontal line in the middle of the gap that SpaceDecoration reserves below each
 * visible child, spanning the child's width minus its horizontal padding. create returns one
 * static instance, so only the first call's context and width take effect. The color and lineWidth
 * setters change that shared line for every RecyclerView using it.
 */
package com.smart.community.health.wrapper.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * item divider 上线的样式
 */
public class LineDecoration extends SpaceDecoration {

	/**
	 * Lazily created and shared by every create() caller.
	 */
	private static LineDecoration decoration;
	private int color = 0xffcccccc;
	private int lineWidth = 1; // Dimens
	private static final int DEFAULT_LINE_WIDTH = 1;

	/**
	 * Its color and stroke width are kept in step with the fields by the setters.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private LineDecoration(Context context, int lwidth) {
		// lwidth sets the gap spacing, not the stroke, which starts at lineWidth 1.
		super(context, lwidth);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		paint.setColor(color);
		paint.setStrokeWidth(lineWidth);
	}

	public static LineDecoration create(Context context, int lwidth) {
		if (decoration == null) {
			decoration = new LineDecoration(context, lwidth);
		}
		return decoration;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);

		View child;
		// Covers only the children currently laid out, not all adapter items.
		for (int i = 0; i < parent.getChildCount(); i++) {
			child = parent.getChildAt(i);
			// The line sits in the gap below the child's bottom edge. Example: bottom 200,
			// spaceWidth 10, lineWidth 1 gives y = 200 + 5 - 0 = 205.
			c.drawLine(child.getLeft() + child.getPaddingLeft(),
					child.getBottom() + spaceWidth / 2 - lineWidth / 2,
					child.getRight() - child.getPaddingRight(),
					child.getBottom() + spaceWidth / 2 - lineWidth / 2, paint);
		}
	}
	/**设置颜色**/
	public LineDecoration color(int color) {
		this.color = color;
		paint.setColor(color);
		return this;
	}
	/**设置线宽*/
	public LineDecoration lineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
		// Changes only the stroke; the drawing y still uses lineWidth / 2 in integer math.
		paint.setStrokeWidth(lineWidth);
		return this;
	}

}
