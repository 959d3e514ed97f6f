package com.smart.community.health.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A "more" mark: three dots in a row, in the text colour of the family card.
 */
public class CirCleMore extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirCleMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 8f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getWidth() * (i * 2 + 1) / 6f, getHeight() / 2f, r, paint);
        }
    }
}
