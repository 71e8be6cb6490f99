// Stand-in for the Kaijia ad SDK's AdCenter (com.kaijia.adsdk.center): SDK set-up, which needs nothing here.
package com.kaijia.adsdk.center;

import android.content.Context;

import standin.Foreground;

public class AdCenter {
    private static AdCenter instance;

    public static synchronized AdCenter getInstance(Context context) {
        if (instance == null) {
            instance = new AdCenter();
        }
        Foreground.watch(context);
        return instance;
    }

    public void onCreate() {
    }

    public void setAppID(Context context, String appId) {
    }
}
