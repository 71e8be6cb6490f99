// Stand-in for the Kaijia ad SDK's KjSplashAdListener (com.kaijia.adsdk.Interface): splash ad events.
package com.kaijia.adsdk.Interface;

public interface KjSplashAdListener {
    void onAdShow();

    void onADExposure();

    void onAdReWard(int reward);

    void onAdClick();

    void onAdDismiss();

    void onFailed(String message);
}
