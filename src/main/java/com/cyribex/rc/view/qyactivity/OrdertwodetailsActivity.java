/*
 * Screen titled 订单详情; everything but the title comes from TitleActivity.
 */
package com.cyribex.rc.view.qyactivity;

import com.cyribex.rc.base.TitleActivity;

/**
 * A company order's details; their content is not part of this project.
 */
public class OrdertwodetailsActivity extends TitleActivity {

    @Override
    protected String title() {
        return "订单详情";
    }
}
