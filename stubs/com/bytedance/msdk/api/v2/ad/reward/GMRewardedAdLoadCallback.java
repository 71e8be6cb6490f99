// Stand-in for the GroMore (ByteDance mediation) SDK's GMRewardedAdLoadCallback (com.bytedance.msdk.api.v2.ad.reward): reward video load results.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError error);
}
