// Shared by the SDK stand-ins in stubs/: runs their callbacks later on the main looper, as the SDKs do.
package standin;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main looper, so that a stand-in answers asynchronously like the SDK it
 * replaces.
 */
public final class MainThread {

    private static Handler handler;

    private MainThread() {
    }

    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable task) {
        handler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }
}
