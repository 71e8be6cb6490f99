// Stand-in for the Baidu ad SDK's SplashAd (com.baidu.mobads.sdk.api): shows a placeholder splash ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.Foreground;
import standin.MainThread;
import standin.PlaceholderAd;

/**
 * loadAndShow answers on the main looper: onADLoaded and onAdCacheSuccess, then onAdPresent once
 * the placeholder is in the container, onAdClick on a tap, onAdDismissed when skipped or time
 * is up.
 */
public class SplashAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
        Foreground.watch(context);
    }

    public void loadAndShow(final ViewGroup container) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
                PlaceholderAd.showSplash(container, new PlaceholderAd.SplashEvents() {
                    @Override
                    public void onShow() {
                        listener.onAdPresent();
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
                        listener.onAdDismissed();
                    }

                    @Override
                    public void onTimeOver() {
                        listener.onAdDismissed();
                    }
                });
            }
        });
    }
}
