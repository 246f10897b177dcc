package com.cyribex.rc.view;

import android.app.Fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cyribex.rc.R;
import com.cyribex.rc.base.BaseActivity;
import com.cyribex.rc.view.fragment.PostionFragment;
import com.cyribex.rc.view.qzfragment.SearchEnterpriseFragment;

import java.util.Arrays;

/**
 * The start screen: the app's tabs, one at a time above a bottom bar.
 */
public class MainActivity extends BaseActivity {
    private final Fragment[] tabs = {new PostionFragment(), new SearchEnterpriseFragment()};
    private TextView[] labels;

    @Override
    public void initVariable() {
        setContentView(R.layout.activity_main);
        labels = new TextView[]{findViewById(R.id.tv_tabone), findViewById(R.id.tv_tabtwo)};
        for (TextView label : labels) {
            label.setOnClickListener(this);
        }
        show(0);
    }

    @Override
    public void onClick(View v) {
        show(Arrays.asList(labels).indexOf(v));
    }

    private void show(int tab) {
        getFragmentManager().beginTransaction().replace(R.id.fl_content, tabs[tab]).commit();
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(Color.parseColor(i == tab ? "#1787fb" : "#666666"));
        }
    }
}
