/*
 * Screen titled 企业详情; everything but the title comes from TitleActivity.
 */
package com.cyribex.rc.view.qzactivity;

import com.cyribex.rc.base.TitleActivity;

/**
 * A company's page; its content is not part of this project.
 */
public class CompanyDetailsActivity extends TitleActivity {

    @Override
    protected String title() {
        return "企业详情";
    }
}
