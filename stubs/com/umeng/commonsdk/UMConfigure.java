// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): initialisation that records nothing.
package com.umeng.commonsdk;

import android.content.Context;

import standin.Foreground;

/**
 * Initialisation is accepted; nothing is sent anywhere.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void preInit(Context context, String appKey, String channel) {
        Foreground.watch(context);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Foreground.watch(context);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Foreground.watch(context);
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
