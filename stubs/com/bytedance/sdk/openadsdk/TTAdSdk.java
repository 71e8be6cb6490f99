// Stand-in for the Pangle (CSJ) ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk): the SDK entry point.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
