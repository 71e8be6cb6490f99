// Stand-in for the Kaijia ad SDK's KjSplashAd (com.kaijia.adsdk.Tools): shows a placeholder splash ad.
package com.kaijia.adsdk.Tools;

import android.app.Activity;
import android.view.ViewGroup;

import com.kaijia.adsdk.Interface.KjSplashAdListener;

import standin.MainThread;
import standin.PlaceholderAd;

/**
 * Creating it loads and shows the splash on the main looper: onAdShow and onADExposure when the
 * placeholder is in the container, onAdClick on a tap, onAdDismiss when skipped or time is up.
 */
public class KjSplashAd {

    public KjSplashAd(Activity activity, String codeId, final ViewGroup container, final KjSplashAdListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PlaceholderAd.showSplash(container, new PlaceholderAd.SplashEvents() {
                    @Override
                    public void onShow() {
                        listener.onAdShow();
                        listener.onADExposure();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onTick(long millisLeft) {
                    }

                    @Override
                    public void onSkip() {
                        listener.onAdDismiss();
                    }

                    @Override
                    public void onTimeOver() {
                        listener.onAdDismiss();
                    }
                });
            }
        });
    }
}
