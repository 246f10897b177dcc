/*
 * Wraps the private "config" SharedPreferences file with typed read and write methods, String and
 * int, each taking a default or a new value. Every instance opens the same file, so values written
 * through one instance can be read through any other.
 */
package com.cyribex.rc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the account's token and type, and the search histories.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        // The test helpers read and write this same file name to sign in.
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setValue(String key, String value) {
        // apply() writes in the background, but reads through this object see the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
