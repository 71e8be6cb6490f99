// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Start-up of the X5 core. Nothing is downloaded or installed: the web view is always the
 * platform's, and initX5Environment reports so, as the real SDK does when it falls back to the
 * system core.
 */
public class QbSdk {

    /** Told when start-up ends; onViewInitFinished(false) means the system core is used. */
    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** No download takes place, so the listener is never called. */
    public static void setTbsListener(TbsListener listener) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
