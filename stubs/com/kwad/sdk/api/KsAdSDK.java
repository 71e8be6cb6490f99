// Stand-in for the Kuaishou ad SDK's KsAdSDK (com.kwad.sdk.api): SDK set-up and the load manager.
package com.kwad.sdk.api;

import android.content.Context;

import standin.Foreground;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        Foreground.watch(context);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
