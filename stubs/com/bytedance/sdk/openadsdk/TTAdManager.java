// Stand-in for the Pangle (CSJ) ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.Foreground;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        Foreground.watch(context);
        return new TTAdNative();
    }
}
