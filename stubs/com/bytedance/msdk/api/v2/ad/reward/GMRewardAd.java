// Stand-in for the GroMore (ByteDance mediation) SDK's GMRewardAd (com.bytedance.msdk.api.v2.ad.reward): a placeholder reward video.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import standin.Foreground;
import standin.MainThread;
import standin.PlaceholderAd;

/**
 * loadAd answers on the main looper with onRewardVideoAdLoad then onRewardVideoCached.
 * showRewardAd puts the placeholder full screen: onRewardedAdShow, onRewardClick on a tap, and on
 * close onVideoComplete, onRewardVerify(true), onRewardedAdClosed.
 */
public class GMRewardAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        Foreground.watch(activity);
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener l = listener;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onRewardedAdShow();
                }
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onRewardClick();
                }
            }

            @Override
            public void onClose() {
                if (l != null) {
                    l.onVideoComplete();
                    l.onRewardVerify(true);
                    l.onRewardedAdClosed();
                }
            }
        });
    }
}
