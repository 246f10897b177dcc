/*
 * Draws a list of strings as a wheel and turns drags into a new selection. position is the
 * selected index and offset is the pixel shift of a half-dragged wheel. onTouchEvent changes both
 * values and onDraw reads them, while index maps a row distance to an item, wrapping around unless
 * setNotLoop was called.
 */
package com.cyribex.rc.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: five rows, the selected one in the middle. Dragging turns the wheel row by row;
 * on release it settles on the middle row and tells the listener its index.
 */
public class LoopView extends View {
    private static final int ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int position;
    private float offset;
    private float lastY;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setItems(List<String> items) {
        // Resets position and offset, so setCurrentPosition must be called after this method or
        // its value is lost.
        this.items = items;
        position = 0;
        offset = 0;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        // Redraws without telling the listener; only a finished drag triggers the callback.
        this.position = position;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Before layout the height is 0, so a fixed 40 is used instead of a zero row height.
        return getHeight() > 0 ? getHeight() / (float) ROWS : 40;
    }

    /**
     * The index of the item {@code rows} rows below the selected one, or -1 past either end of a
     * wheel that does not loop.
     */
    private int index(int rows) {
        int n = items.size();
        int i = position + rows;
        if (loop && n > 0) {
            // Java's % keeps the sign of i, so adding n and applying % again wraps negative
            // values. With 3 items at position 0, rows -1 gives (-1 + 3) % 3 = 2, the last item.
            return (i % n + n) % n;
        }
        // An empty list also ends up here, because % by zero would throw. Every index is then -1,
        // so nothing is drawn.
        return i >= 0 && i < n ? i : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight();
        float middle = getHeight() / 2f;
        paint.setTextSize(h * 0.5f);
        // Runs from -3 to 3, one row past each visible edge, so a row sliding in during a drag is
        // drawn before it is fully shown.
        for (int rows = -ROWS / 2 - 1; rows <= ROWS / 2 + 1; rows++) {
            int i = index(rows);
            if (i >= 0) {
                paint.setColor(rows == 0 ? 0xff333333 : 0xffaaaaaa);
                // Rows sit h apart around the middle and shift up by offset; the extra h * 0.18
                // moves the baseline down so the text centers on its row. With a height of 200, h
                // is 40 and the next row's baseline is 100 + 40 + 7.2 = 147.2.
                canvas.drawText(items.get(i), getWidth() / 2f, middle + rows * h - offset + h * 0.18f, paint);
            }
        }
        paint.setColor(0xffdddddd);
        canvas.drawLine(0, middle - h / 2, getWidth(), middle - h / 2, paint);
        canvas.drawLine(0, middle + h / 2, getWidth(), middle + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // Skipped on ACTION_DOWN, when lastY is still left over from the last gesture. After
            // that, a finger moving up makes offset positive, which moves toward higher indexes.
            offset += lastY - event.getY();
            float h = rowHeight();
            // Each time offset passes half a row, the selection moves one item and offset loses
            // one row: with h 40, a 50 px drag gives position + 1 and offset 10. On a wheel that
            // does not loop, index(1) is -1 at the end, so position stops there while offset keeps
            // growing until release.
            while (offset > h / 2 && index(1) >= 0) {
                position = index(1);
                offset -= h;
            }
            while (offset < -h / 2 && index(-1) >= 0) {
                position = index(-1);
                offset += h;
            }
        }
        lastY = event.getY();
        // On release or cancel the wheel snaps back to position and reports it; an empty list
        // reports nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            offset = 0;
            if (listener != null && !items.isEmpty()) {
                listener.onItemSelected(position);
            }
        }
        invalidate();
        // Returning true keeps the rest of this gesture's events coming to this view.
        return true;
    }
}
