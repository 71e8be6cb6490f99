package app.ad.base.listener.reward;

/**
 * Events of a shown reward video.
 */
public interface RewardVideoListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onSkippedVideo();

    void onRewardVerify(boolean rewardVerify, float amount, String name);

    void onVideoError();

    void onVideoComplete();
}
