package app.wifi.core.feature.tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the home screen that is running, without keeping it alive.
 */
public class ActivityTracker {
    public static ActivityTracker instance;
    public WeakReference<Activity> mainActivity = new WeakReference<>(null);

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void attach(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }
}
