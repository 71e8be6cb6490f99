/*
 * Lazily creates two Handlers and posts Runnables through them: one on the calling thread's Looper
 * and one on the main Looper. Only weak references hold them, so an unused Handler can be
 * collected, and the next getter call then makes a new one.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class HandlerUtil {

    public static WeakReference<Handler> workHandler;
    public static WeakReference<Handler> mainHandler;

    public static Handler getWorkHandler() {
        Handler handler = workHandler == null ? null : workHandler.get();
        if (handler == null) {
            // The no-argument Handler binds to the current thread's Looper and throws on a thread
            // that has none.
            handler = new Handler();
            workHandler = new WeakReference<Handler>(handler);
        }
        return handler;
    }

    public static Handler getMainHandler() {
        Handler handler = mainHandler == null ? null : mainHandler.get();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = new WeakReference<Handler>(handler);
        }

        return handler;
    }


    public static void postDelayed2(Runnable runnable, long timeMs) {
        getWorkHandler().postDelayed(runnable, timeMs);
    }

    public static void postToMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }
}
