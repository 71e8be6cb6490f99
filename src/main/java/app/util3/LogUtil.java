/*
 * Writes error and debug messages to logcat only when the app reports debug mode. Null messages
 * are dropped, and outside debug mode every call does nothing.
 */
package app.util3;

import android.util.Log;

import com.quamenia.wifipartner.App;

@Deprecated
public final class LogUtil {

        public static void logError(String tag, String msg) {
            if (App.isDebug()) {
                if (msg != null) {
                    Log.e(tag, msg);
                }
            }
        }

        public static void logDebug(String tag, String msg) {
            if (App.isDebug()) {
                if (msg != null) {
                    Log.d(tag, msg);
                }
            }
        }
}
