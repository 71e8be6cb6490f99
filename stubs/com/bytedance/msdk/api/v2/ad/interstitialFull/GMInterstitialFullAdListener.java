// Stand-in for the GroMore (ByteDance mediation) SDK's GMInterstitialFullAdListener (com.bytedance.msdk.api.v2.ad.interstitialFull): interstitial events.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError error);

    void onInterstitialFullClick();

    void onInterstitialFullClosed();
}
