// Stand-in for the Kuaishou ad SDK's KsLoadManager (com.kwad.sdk.api): loads placeholder ads.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.MainThread;

/**
 * Every load answers on the main looper with placeholder ads (as many as the scene asks for).
 */
public class KsLoadManager {

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsFeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsNativeAd());
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        });
    }
}
