package app.util2;

import android.app.Activity;

/**
 * Liveness check for activities.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True when the activity is null, finishing or destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
