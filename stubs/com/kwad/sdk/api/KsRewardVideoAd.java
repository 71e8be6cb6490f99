// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (com.kwad.sdk.api): a placeholder reward video.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlaceholderAd;

/**
 * showRewardVideoAd puts the placeholder full screen: onVideoPlayStart, onAdClicked on a tap, and
 * on close onVideoPlayEnd, onRewardVerify, onPageDismiss.
 */
public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onVideoPlayStart();
                }
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (l != null) {
                    l.onVideoPlayEnd();
                    l.onRewardVerify();
                    l.onPageDismiss();
                }
            }
        });
    }
}
