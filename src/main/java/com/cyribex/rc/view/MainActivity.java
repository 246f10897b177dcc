/*
 * Hosts two tab fragments in one container and swaps them when their bottom labels are tapped,
 * coloring the active label. Each time a tab is shown or the screen resumes, the title bar icons
 * are set again in the tab's layout and wired to this activity's onClick. The right icon opens the
 * main menu from PupUtil. The login icon either opens phone login or calls centre(), depending on
 * whether the stored token is empty.
 */
package com.cyribex.rc.view;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyribex.rc.R;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.utils.PupUtil;
import com.cyribex.rc.view.fragment.PostionFragment;
import com.cyribex.rc.view.qzfragment.SearchEnterpriseFragment;

import java.util.Arrays;

/**
 * The start screen: the app's tabs, one at a time above a bottom bar. The current tab's title bar
 * gets the login icon and the menu icon of the other screens.
 */
public class MainActivity extends BaseActivity {
    /**
     * One instance per tab, created once and reused, so a tab returns as the same fragment object
     * each time.
     */
    private final Fragment[] tabs = {new PostionFragment(), new SearchEnterpriseFragment()};
    private TextView[] labels;

    @Override
    public void initVariable() {
        setContentView(R.layout.activity_main);
        // The label order must match the tabs order, because the tab index is found from the
        // label's position.
        labels = new TextView[]{findViewById(R.id.tv_tabone), findViewById(R.id.tv_tabtwo)};
        for (TextView label : labels) {
            label.setOnClickListener(this);
        }
        // The first tab is shown at start; onResume then sets its icons.
        show(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on resume refreshes the login icon after returning from the login screen.
        showIcons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_righttwo:
                // An empty token means nobody is signed in.
                if (sp.getValue("token", "").isEmpty()) {
                    startActivity(new Intent(mContext, QZphoneLoginActivity.class));
                } else {
                    centre();
                }
                break;
            case R.id.iv_right:
                PupUtil.logopopup(findViewById(R.id.tv_menuname), mContext);
                break;
            default:
                // Any other click is taken as a tap on a tab label, and its position in labels
                // picks the fragment.
                show(Arrays.asList(labels).indexOf(v));
                showIcons();
        }
    }

    private void show(int tab) {
        // commit() is asynchronous; showIcons runs the pending transaction before looking up the
        // new fragment's views.
        getFragmentManager().beginTransaction().replace(R.id.fl_content, tabs[tab]).commit();
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(Color.parseColor(i == tab ? "#1787fb" : "#666666"));
        }
    }

    /**
     * Shows the icons in the title bar of the tab shown, the login icon by the stored token.
     */
    private void showIcons() {
        // Without this, findViewById could miss the title bar views of a fragment added just
        // before.
        getFragmentManager().executePendingTransactions();
        ImageView iv_righttwo = findViewById(R.id.iv_righttwo);
        // The icon is picked from the same empty-token test that onClick uses.
        iv_righttwo.setImageResource(sp.getValue("token", "").isEmpty() ? R.mipmap.loginstate : R.mipmap.loginstatetwo);
        ImageView iv_right = findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.rigthtwobtn);
        for (View icon : new View[]{iv_righttwo, iv_right}) {
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(this);
        }
    }
}
