/*
 * Resizes views laid out in pixels for a 1080 px wide design so they fit the device width. The
 * public entry point works out the ratio and recurses through the view tree, scaling layout sizes,
 * margins, padding and text size. A weak set of views already scaled keeps repeat calls from
 * shrinking or growing the same view twice, while new children are still reached.
 */
package com.cyribex.rc.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Fits a layout written in px for a 1080 px wide screen to this screen's width.
 */
public class SupportMultipleScreensUtil {
    private static final float DESIGN_WIDTH = 1080f;
    /**
     * Views already scaled: the screens scale the same flow view again after each refill.
     */
    private static final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void scale(View view) {
        // On a 720 px wide screen f is 720 / 1080 ≈ 0.667, so a 300 px width becomes 200.
        float f = view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        scale(view, f);
    }

    private static void scale(View view, float f) {
        // add returns false for a view scaled before, so that view is left alone, but its children
        // are still visited below.
        if (scaled.add(view)) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative, so only fixed sizes are scaled.
                if (lp.width > 0) {
                    lp.width = (int) (lp.width * f);
                }
                if (lp.height > 0) {
                    lp.height = (int) (lp.height * f);
                }
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                    // Each margin is truncated to an int, so small values can round down to 0.
                    mp.setMargins((int) (mp.leftMargin * f), (int) (mp.topMargin * f),
                            (int) (mp.rightMargin * f), (int) (mp.bottomMargin * f));
                }
            }
            view.setPadding((int) (view.getPaddingLeft() * f), (int) (view.getPaddingTop() * f),
                    (int) (view.getPaddingRight() * f), (int) (view.getPaddingBottom() * f));
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                // getTextSize is in pixels, so the new size is set in pixels too, not sp.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * f);
            }
        }
        // Recursion runs even for scaled groups, so children added after a refill get scaled once.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), f);
            }
        }
    }
}
