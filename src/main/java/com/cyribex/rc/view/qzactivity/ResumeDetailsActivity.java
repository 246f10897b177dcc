/*
 * Screen titled 简历详情; everything but the title comes from TitleActivity.
 */
package com.cyribex.rc.view.qzactivity;

import com.cyribex.rc.base.TitleActivity;

/**
 * A resume's page; its content is not part of this project.
 */
public class ResumeDetailsActivity extends TitleActivity {

    @Override
    protected String title() {
        return "简历详情";
    }
}
