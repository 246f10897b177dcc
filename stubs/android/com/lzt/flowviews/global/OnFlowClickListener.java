package com.lzt.flowviews.global;

import android.view.View;

/**
 * Stand-in for the tag click listener of the com.lzt.flowviews library, which is not served here:
 * told the tapped tag, its text, its position and the type the tags were added with.
 */
public abstract class OnFlowClickListener {

    public void onClickedView(View view, Object value, int position, int type) {
    }
}
