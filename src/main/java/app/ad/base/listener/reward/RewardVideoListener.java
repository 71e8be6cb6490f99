package app.ad.base.listener.reward;

import com.dradera.basead.result.ZlAdError;

/**
 * Events of a shown reward video.
 */
public interface RewardVideoListener {
    void onAdShow();

    /**
     * The video could not be shown.
     */
    void onAdError(ZlAdError error);

    void onAdClick();

    void onAdClose();

    void onSkippedVideo();

    void onRewardVerify(boolean rewardVerify, float amount, String name);

    void onVideoError();

    void onVideoComplete();
}
