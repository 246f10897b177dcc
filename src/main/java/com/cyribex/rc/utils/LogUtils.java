/*
 * Thin static wrappers that pass a tag and a message to Android's debug and info logs.
 */
package com.cyribex.rc.utils;

import android.util.Log;

public class LogUtils {

    public static void LOGD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LOGI(String tag, String msg) {
        Log.i(tag, msg);
    }
}
