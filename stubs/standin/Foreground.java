// Shared by the SDK stand-ins in stubs/: remembers the resumed Activity for ads shown without one.
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the last resumed Activity once any stand-in has seen the app's context.
 */
public final class Foreground {

    private static boolean watching;
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private Foreground() {
    }

    /**
     * Starts tracking (once). An Activity passed here counts as the current one.
     */
    public static synchronized void watch(Context context) {
        if (context == null) {
            return;
        }
        Activity activity = activityOf(context);
        if (activity != null) {
            current = new WeakReference<>(activity);
        }
        if (watching || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        current = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (current.get() == activity) {
                            current = new WeakReference<>(null);
                        }
                    }
                });
    }

    /**
     * The Activity the context wraps, else the last resumed one; null if there is none.
     */
    public static Activity activity(Context context) {
        Activity activity = context != null ? activityOf(context) : null;
        return activity != null ? activity : current.get();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
