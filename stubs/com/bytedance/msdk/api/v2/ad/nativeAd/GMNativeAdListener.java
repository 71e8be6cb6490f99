// Stand-in for the GroMore (ByteDance mediation) SDK's native ad events (com.bytedance.msdk.api.v2.ad.nativeAd).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
