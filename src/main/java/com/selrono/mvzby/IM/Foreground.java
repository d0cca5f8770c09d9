/*
 * Tracks whether any of the app's activities is visible. It counts started activities against
 * stopped ones once it is registered on the Application. init must run before get, which otherwise
 * returns null; each later init replaces the shared instance with one whose count starts at zero.
 */
package com.selrono.mvzby.IM;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用是否在前台
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    /**
     * Number of started activities not yet stopped. Switching between two activities keeps it
     * positive, because the next one starts before the previous one stops.
     */
    private int started;

    public static void init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static Foreground get() {
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Floored at zero, so a stop with no counted start (for example an activity started before
        // init) cannot make the count negative.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
