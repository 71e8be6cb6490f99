// Stand-in for the GroMore (ByteDance mediation) SDK's GMNativeAdLoadCallback (com.bytedance.msdk.api.v2.ad.nativeAd): native ad load results.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> ads);

    void onAdLoadedFail(AdError error);
}
