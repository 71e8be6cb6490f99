package sdk.ad.csjm.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.dradera.basead.AdPlatform;

import app.ad.base.entity.AdRewardBase;

/**
 * A GroMore reward video; its events go to the RewardVideoListener set on it.
 */
public class RewardAdWrapper extends AdRewardBase {

    private final GMRewardAd rewardAd;

    public RewardAdWrapper(GMRewardAd rewardAd, String codeId) {
        super(AdPlatform.csjm, codeId);
        this.rewardAd = rewardAd;
    }

    @Override
    public void show(Activity activity) {
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }

            @Override
            public void onRewardClick() {
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (rewardListener != null) {
                    rewardListener.onVideoComplete();
                }
            }

            @Override
            public void onRewardVerify(boolean verified) {
                if (rewardListener != null) {
                    rewardListener.onRewardVerify(verified, 0, null);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }
            }
        });
        rewardAd.showRewardAd(activity);
    }
}
