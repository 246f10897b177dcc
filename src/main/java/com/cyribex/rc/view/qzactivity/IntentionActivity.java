/*
 * Screen titled 求职意向; everything but the title comes from TitleActivity.
 */
package com.cyribex.rc.view.qzactivity;

import com.cyribex.rc.base.TitleActivity;

/**
 * Adds or edits a job intention; its form is not part of this project.
 */
public class IntentionActivity extends TitleActivity {

    @Override
    protected String title() {
        return "求职意向";
    }
}
