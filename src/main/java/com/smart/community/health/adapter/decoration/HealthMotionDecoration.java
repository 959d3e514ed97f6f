/*
 * Draws a vertical timeline over RecyclerView items. After the children are drawn, each attached
 * child gets a filled grey dot and line segments near its left edge. The constructor prepares the
 * paint and the scaled margins once, and onDrawOver picks the shape by child index.
 */
package com.smart.community.health.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.utils.DimenUtils;
import com.smart.community.health.wrapper.itemdecoration.SpaceDecoration;

public class HealthMotionDecoration extends SpaceDecoration {


    private Paint mPaint;
    private int COLOR;
    private final int RADIUS = 10;
    private final int STROKE_WIDTH = 1;

    private final int TOPMARGIN = 34;
    private int topMargin;
    private final int PADDINDLEFT=25;
    private int pad ;

    public HealthMotionDecoration(Context context, int space) {
        super(context, space);
        this.mContext = context;
        COLOR = mContext.getResources().getColor(R.color.color_CFCFCF);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(COLOR);
        // With scale 1, topMargin is 34 and pad is 25, so lines run at x = child left + 35.
        topMargin = (int) (TOPMARGIN* DimenUtils.getInstance(context).scaleY);
        pad = (int) (PADDINDLEFT* DimenUtils.getInstance(context).scaleX); //作为整个卡片的起始位置
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int cCount = parent.getChildCount();
        // i indexes attached children, not adapter positions, and a lone child takes the first
        // branch.
        for (int i = 0; i < cCount; i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();

            if (i == 0) {
                //最上方的item
                left += 10;
                // With scale 1 this dot is centred at top+54, 10 px lower than on other children,
                // and only the line below it is drawn.
                c.drawCircle(left+STROKE_WIDTH+pad, top + topMargin + RADIUS+ 10, RADIUS, mPaint);
                c.drawLine(left+pad, top + topMargin +RADIUS+10, left+pad, child.getBottom(), mPaint);
            } else if (i == cCount - 1) {
                //最下方的item
                left += 10;

                c.drawLine(left+pad, top , left+pad, topMargin + top, mPaint);
                c.drawCircle(left+STROKE_WIDTH+pad, top + topMargin+RADIUS, RADIUS, mPaint);
            } else {
                //中间的item
                left += 10;
                // With scale 1, a line runs from top to top+34, the dot sits at top+44, and a
                // second line runs from top+54 to the child's bottom.
                c.drawLine(left+pad, top , left+pad, topMargin + top, mPaint);
                c.drawCircle(left+STROKE_WIDTH+pad, top + topMargin+ RADIUS, RADIUS, mPaint);
                c.drawLine(left+pad, top + topMargin + RADIUS + 10, left+pad, child.getBottom(), mPaint);
            }
        }
    }
}
