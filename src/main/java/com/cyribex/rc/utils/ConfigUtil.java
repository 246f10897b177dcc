/*
 * Holds one shared tab title and a helper that shows a short toast in the given context.
 */
package com.cyribex.rc.utils;

import android.content.Context;
import android.widget.Toast;

public class ConfigUtil {
    /**
     * Title of the jobs tab.
     */
    public static final String menuone = "职位";

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
