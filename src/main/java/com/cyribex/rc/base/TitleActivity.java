/*
 * Fills initVariable with the shared title layout, shows the subclass's title and makes the back
 * area finish the screen.
 */
package com.cyribex.rc.base;

import android.view.View;
import android.widget.TextView;

import com.cyribex.rc.R;

/**
 * A screen the app opens whose content is not part of this project: only the title bar, with
 * back and the title.
 */
public abstract class TitleActivity extends BaseActivity {

    protected abstract String title();

    @Override
    public void initVariable() {
        setContentView(R.layout.layout_title);
        TextView tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText(title());
        // Made visible here, so the title view can stay hidden in other uses of the layout.
        tv_menuname.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click this screen receives finishes it, since the back area is the only view
        // registered.
        finish();
    }
}
