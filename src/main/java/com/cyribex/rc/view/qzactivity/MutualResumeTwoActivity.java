/*
 * Screen titled 创建简历2/4; everything but the title comes from TitleActivity.
 */
package com.cyribex.rc.view.qzactivity;

import com.cyribex.rc.base.TitleActivity;

/**
 * Step 2 of creating a resume; its form is not part of this project.
 */
public class MutualResumeTwoActivity extends TitleActivity {

    @Override
    protected String title() {
        return "创建简历2/4";
    }
}
