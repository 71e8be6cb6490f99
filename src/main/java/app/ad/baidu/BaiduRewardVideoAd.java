/*
 * Adapts the Baidu SDK's reward video callbacks to the app's reward-ad model. SDK load events
 * (loaded, failed, video cached) go to the listener from setLoadListener. Playback events (show,
 * click, skip, reward, complete, close, video error) go to the one from setRewardVideoListener.
 * setRewardVideoAd must supply the SDK object before show can play anything; either listener may
 * be absent, in which case its events are dropped.
 */
package app.ad.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.result.ZlAdError;

import app.ad.base.entity.AdRewardBase;
import app.ad.base.listener.AdLoadCallback;
import app.core.ad.listener.reward.RewardVideoAdListener;
import app.ad.base.listener.reward.RewardVideoListener;

public class BaiduRewardVideoAd extends AdRewardBase implements RewardVideoAd.RewardVideoAdListener {

    public RewardVideoAd rewardVideo;
    public RewardVideoListener rewardListener;
    public RewardVideoAdListener loadListener;

    public BaiduRewardVideoAd(String adCodeBit) {
        super(AdPlatform.baidu, adCodeBit);
    }

    @Override
    public void setDownloadListener(AdLoadCallback callback) {

    }

    @Override
    public void setRewardVideoListener(RewardVideoListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void show(Activity activity) {
        if (rewardVideo != null) {
            rewardVideo.show();
        }
    }

    public void setRewardVideoAd(RewardVideoAd rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public void setLoadListener(RewardVideoAdListener adListener) {
        loadListener = adListener;
    }

    @Override
    public void onAdClick() {
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    @Override
    public void onAdClose(float playScale) {
        // The play ratio given by the SDK is not forwarded; the app listener only learns that the
        // ad closed.
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        if (loadListener != null) {
            // The SDK gives only a text reason, so the error carries code 0 and uses the reason
            // for both message fields.
            loadListener.onAdError(new ZlAdError(AdPlatform.baidu, 0, reason, reason));
        }
    }

    @Override
    public void onAdLoaded() {
        if (loadListener != null) {
            loadListener.onAdLoaded(this);
        }
    }

    @Override
    public void onAdShow() {
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
    }

    @Override
    public void onAdSkip(float playScale) {
        if (rewardListener != null) {
            rewardListener.onSkippedVideo();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        if (rewardListener != null) {
            // The SDK supplies only the verified flag, so a fixed amount of 1.0 and a Baidu label
            // fill the other arguments.
            rewardListener.onRewardVerify(rewardVerify, 1.0f, "百度");
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        if (rewardListener != null) {
            rewardListener.onVideoError();
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        if (loadListener != null) {
            // A finished video download is reported to the load listener as the ad being cached.
            loadListener.onAdCached(this);
        }
    }

    @Override
    public void playCompletion() {
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
        }
    }
}
