// Stand-in for the GroMore (ByteDance mediation) SDK's reward video play events (com.bytedance.msdk.api.v2.ad.reward).
package com.bytedance.msdk.api.v2.ad.reward;

public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    void onVideoComplete();

    void onRewardVerify(boolean verified);

    void onRewardedAdClosed();
}
