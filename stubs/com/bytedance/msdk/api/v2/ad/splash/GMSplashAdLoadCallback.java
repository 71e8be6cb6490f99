// Stand-in for the GroMore (ByteDance mediation) SDK's GMSplashAdLoadCallback (com.bytedance.msdk.api.v2.ad.splash): splash load results.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError error);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
