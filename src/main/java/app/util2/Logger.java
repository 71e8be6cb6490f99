package app.util2;

import android.util.Log;

/**
 * Debug logger: writes to logcat while debugEnabled is set (LogSetup sets it from the debug switches).
 */
public final class Logger {

    public static final String DEFAULT_TAG = "Logger";

    public static boolean debugEnabled = true;

    private Logger() {
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String msg) {
        warn(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
