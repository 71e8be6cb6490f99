package app.core.ad.listener.reward;

import com.dradera.basead.result.ZlAdError;

import app.ad.base.entity.AdRewardBase;

/**
 * The outcome of a reward-video load. The video may be cached after it loaded; show events are
 * optional here (the RewardVideoListener set on the ad hears them).
 */
public interface RewardVideoAdListener {
    void onAdLoaded(AdRewardBase ad);

    void onAdError(ZlAdError error);

    default void onAdShow(AdRewardBase ad) {
    }

    default void onAdCached(AdRewardBase ad) {
    }
}
