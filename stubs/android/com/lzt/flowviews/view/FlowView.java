package com.lzt.flowviews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzt.flowviews.global.OnFlowClickListener;

/**
 * Stand-in for the tag view of the com.lzt.flowviews library, which is not served here: a row of
 * tags that wraps onto new rows. Each tag is inflated from the given layout (a TextView) with the
 * text colour and background of {@link #setAttr}, the gaps of {@link #setAttrSpace}; a tap tells
 * the listener its position. Only the members the app calls.
 */
public class FlowView extends ViewGroup {
    private int colorRes;
    private int bgRes;
    private int spaceH;
    private int spaceV;
    private boolean useSelected;
    private OnFlowClickListener listener;

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowView setAttr(int colorRes, int bgRes) {
        this.colorRes = colorRes;
        this.bgRes = bgRes;
        return this;
    }

    public FlowView setAttrSpace(float h, float v) {
        spaceH = (int) h;
        spaceV = (int) v;
        return this;
    }

    /**
     * Replaces the tags with one per text. {@code type} is handed to the listener; the last
     * argument, a single row, is not supported by this stand-in (the app passes false).
     */
    public FlowView addViewCommontwo(String[] contents, int layoutRes, final int type, boolean singleRow) {
        removeAllViews();
        for (int i = 0; i < contents.length; i++) {
            final int position = i;
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            tag.setText(contents[i]);
            tag.setTextColor(getResources().getColorStateList(colorRes, null));
            tag.setBackgroundResource(bgRes);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (useSelected) {
                        v.setSelected(!v.isSelected());
                    }
                    if (listener != null) {
                        listener.onClickedView(v, ((TextView) v).getText().toString(), position, type);
                    }
                }
            });
            addView(tag);
        }
        return this;
    }

    /**
     * Whether a tap also toggles the tag's selected state.
     */
    public FlowView setUseSelected(boolean useSelected) {
        this.useSelected = useSelected;
        return this;
    }

    public void setOnFlowClickListener(OnFlowClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the tags row by row within the width, laying them out if asked; returns the height.
     */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spaceV;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + spaceH;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
