package lib.ads.kuaishou;

import android.app.Activity;

import com.dradera.basead.AdPlatform;
import com.kwad.sdk.api.KsRewardVideoAd;

import app.ad.base.entity.AdRewardBase;

/**
 * A Kuaishou reward video; its events go to the RewardVideoListener set on it.
 */
public class KsRewardVideoAdWrapper extends AdRewardBase {

    private final KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoAdWrapper(KsRewardVideoAd rewardVideoAd, String codeId) {
        super(AdPlatform.kuaishou, codeId);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void show(Activity activity) {
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (rewardListener != null) {
                    rewardListener.onVideoComplete();
                }
            }

            @Override
            public void onRewardVerify() {
                if (rewardListener != null) {
                    rewardListener.onRewardVerify(true, 0, null);
                }
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }
}
