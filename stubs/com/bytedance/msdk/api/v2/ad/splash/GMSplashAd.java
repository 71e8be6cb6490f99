// Stand-in for the GroMore (ByteDance mediation) SDK's GMSplashAd (com.bytedance.msdk.api.v2.ad.splash): a placeholder splash ad.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import standin.Foreground;
import standin.MainThread;
import standin.PlaceholderAd;

/**
 * loadAd answers on the main looper with onSplashAdLoadSuccess. showAd puts the placeholder in
 * the container: onAdShow, onAdClicked on a tap, onAdSkip on skip, onAdDismiss when time is up.
 */
public class GMSplashAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        Foreground.watch(activity);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, TTNetworkRequestInfo fallback, final GMSplashAdLoadCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        final GMSplashAdListener l = listener;
        PlaceholderAd.showSplash(container, new PlaceholderAd.SplashEvents() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onAdClicked();
                }
            }

            @Override
            public void onTick(long millisLeft) {
            }

            @Override
            public void onSkip() {
                if (l != null) {
                    l.onAdSkip();
                }
            }

            @Override
            public void onTimeOver() {
                if (l != null) {
                    l.onAdDismiss();
                }
            }
        });
    }
}
