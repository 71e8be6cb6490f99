// Stand-in for the GroMore (ByteDance mediation) SDK's GMMediationAdSdk (com.bytedance.msdk.api.v2): SDK set-up.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import standin.Foreground;

/**
 * The ad configuration counts as loaded once initialize has run.
 */
public class GMMediationAdSdk {
    private static boolean initialized;

    public static void initialize(Context context, GMAdConfig config) {
        Foreground.watch(context);
        initialized = true;
    }

    public static boolean configLoadSuccess() {
        return initialized;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
