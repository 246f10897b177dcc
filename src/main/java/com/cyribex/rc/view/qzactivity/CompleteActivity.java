/*
 * Screen titled 分析完成; everything but the title comes from TitleActivity.
 */
package com.cyribex.rc.view.qzactivity;

import com.cyribex.rc.base.TitleActivity;

/**
 * The end of the resume analysis; its content is not part of this project.
 */
public class CompleteActivity extends TitleActivity {

    @Override
    protected String title() {
        return "分析完成";
    }
}
