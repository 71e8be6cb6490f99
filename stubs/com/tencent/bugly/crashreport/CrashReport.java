// Stand-in for Bugly's crash reporting (com.tencent.bugly:crashreport): its upload service cannot be reached here.
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Accepts the crash-reporting set-up and reports nothing; crashes reach the platform's handler.
 */
public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
