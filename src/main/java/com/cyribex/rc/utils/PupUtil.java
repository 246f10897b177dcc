/*
 * Builds drop-down menus for the title bar. menu turns alternating labels and intents into a
 * vertical list of text rows inside a PopupWindow shown under an anchor view. A row starts its
 * intent, or clears the stored login when its intent is null. logopopup is the fixed main menu
 * built on menu.
 */
package com.cyribex.rc.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.rc.view.qzactivity.JobFairActivity;
import com.cyribex.rc.view.qzactivity.ResumeListActivity;
import com.cyribex.rc.view.qzactivity.SearchActivity;
import com.cyribex.rc.view.qzactivity.SearchEnterpriseActivity;
import com.cyribex.rc.view.qzactivity.SeekJobActivity;

/**
 * The menus of the title bar.
 */
public class PupUtil {

    /**
     * The main menu under the title: the app's main screens.
     */
    public static void logopopup(View anchor, Context context) {
        // A base intent for the job list screen. The rows below copy it, so each row's extras stay
        // separate.
        Intent jobs = new Intent(context, SeekJobActivity.class);
        // Arguments must alternate label and intent, in display order.
        menu(anchor, context, "职位", jobs, "高薪职位", new Intent(jobs).putExtra("type", 1),
                "紧急招聘", new Intent(jobs).putExtra("type", "1"),
                "搜索", new Intent(context, SearchActivity.class).putExtra("value", "更多"),
                "企业", new Intent(context, SearchEnterpriseActivity.class),
                "简历", new Intent(context, ResumeListActivity.class),
                "招聘会", new Intent(context, JobFairActivity.class));
    }

    /**
     * Shows a menu under the anchor, from pairs of a name and the intent its row opens. A row
     * whose intent is null logs out: it clears {@code token} and {@code utype}.
     */
    public static void menu(View anchor, final Context context, Object... entries) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The popup is focusable and sized to its rows.
        final PopupWindow popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Entries are read in pairs, so an odd count fails on the last label.
        for (int i = 0; i < entries.length; i += 2) {
            // Declared final so each row's listener keeps its own intent.
            final Intent intent = (Intent) entries[i + 1];
            TextView item = new TextView(context);
            item.setText((String) entries[i]);
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(16);
            item.setPadding(40, 24, 40, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before starting a screen or logging out, so it does not
                    // stay over the result.
                    popupWindow.dismiss();
                    if (intent != null) {
                        context.startActivity(intent);
                    } else {
                        // Logging out writes an empty token and type 0 to the same settings file
                        // that login checks read.
                        SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
                        sp.setValue("token", "");
                        sp.setValue("utype", 0);
                    }
                }
            });
            list.addView(item);
        }
        popupWindow.showAsDropDown(anchor);
    }
}
