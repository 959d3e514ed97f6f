/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind, not served by Maven Central):
 * a vertical wheel showing its adapter's items, the current one in the middle. Dragging turns it,
 * it settles on the nearest item and tells the listener; a cyclic wheel wraps around.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int current;
    /** Drag distance in px since the touch began. */
    private float offset;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        current = clamp(index);
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (paint.getTextSize() * 2 * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float row = rowHeight();
        int shift = (int) (offset / row);
        float rest = offset - shift * row;
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = current - shift + i;
            if (n == 0 || (!cyclic && (index < 0 || index >= n))) {
                continue;
            }
            Object item = adapter.getItem(clamp(index));
            float y = getHeight() / 2f + i * row + rest;
            // Items are drawn as flat text in one size between two grey rules. The library's
            // WheelView draws a perspective wheel, with separate centre and outer text colours and
            // styled dividers.
            paint.setColor(i == 0 && rest == 0 ? 0xFF1D1D26 : 0xFF999999);
            canvas.drawText(String.valueOf(item), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(0xFFCFCFCF);
        canvas.drawLine(0, getHeight() / 2f - row / 2, getWidth(), getHeight() / 2f - row / 2, paint);
        canvas.drawLine(0, getHeight() / 2f + row / 2, getWidth(), getHeight() / 2f + row / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the wheel jumps straight to the nearest item, and the listener is told
                // at once during this touch event. The library's WheelView instead flings with
                // inertia, animates the settle, and reports the selection afterwards.
                int moved = Math.round(offset / rowHeight());
                boolean tapped = Math.abs(offset) < rowHeight() / 4 && event.getAction() == MotionEvent.ACTION_UP;
                if (tapped) {
                    moved = -(int) Math.floor((event.getY() - getHeight() / 2f) / rowHeight() + 0.5f);
                }
                offset = 0;
                int before = current;
                current = clamp(current - moved);
                invalidate();
                if (listener != null && current != before) {
                    listener.onItemSelected(current);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
