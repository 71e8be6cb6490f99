// Stand-in for the GroMore (ByteDance mediation) SDK's GMInterstitialFullAdLoadCallback (com.bytedance.msdk.api.v2.ad.interstitialFull): interstitial load results.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullAdLoad();

    void onInterstitialFullLoadFail(AdError error);
}
