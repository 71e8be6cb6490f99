// Stand-in for the GroMore (ByteDance mediation) SDK's GMInterstitialFullAd (com.bytedance.msdk.api.v2.ad.interstitialFull): a placeholder interstitial.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import standin.Foreground;
import standin.MainThread;
import standin.PlaceholderAd;

/**
 * loadAd answers on the main looper with onInterstitialFullAdLoad. showAd puts the placeholder
 * full screen: onInterstitialFullShow, onInterstitialFullClick on a tap, onInterstitialFullClosed
 * on close.
 */
public class GMInterstitialFullAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        Foreground.watch(activity);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onInterstitialFullAdLoad();
            }
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final GMInterstitialFullAdListener l = listener;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onInterstitialFullShow();
                }
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onInterstitialFullClick();
                }
            }

            @Override
            public void onClose() {
                if (l != null) {
                    l.onInterstitialFullClosed();
                }
            }
        });
    }
}
