/*
 * Stores the application object in a static field at startup and starts the xUtils library. A
 * static list tracks open activities.
 */
package com.cyribex.rc.base;

import android.app.Activity;
import android.app.Application;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts xUtils and keeps the screens that are open.
 */
public class JTApplication extends Application {
    private static JTApplication instance;
    /**
     * Static, so it lives as long as the process. BaseActivity removes itself from it on destroy.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any xUtils call elsewhere in the app.
        x.Ext.init(this);
    }

    public static JTApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
