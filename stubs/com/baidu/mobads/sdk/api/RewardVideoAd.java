// Stand-in for the Baidu ad SDK's RewardVideoAd (com.baidu.mobads.sdk.api): a placeholder reward video.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.Foreground;
import standin.MainThread;
import standin.PlaceholderAd;

/**
 * load answers on the main looper with onAdLoaded then onVideoDownloadSuccess. show puts the
 * placeholder full screen over the current Activity: onAdShow, onAdClick on a tap, and on close
 * playCompletion, onRewardVerify(true), onAdClose(1).
 */
public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    private final Context context;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.listener = listener;
        Foreground.watch(context);
    }

    public void load() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        Activity activity = Foreground.activity(context);
        if (activity == null || activity.isFinishing()) {
            listener.onAdFailed("no activity to show in");
            return;
        }
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                listener.playCompletion();
                listener.onRewardVerify(true);
                listener.onAdClose(1f);
            }
        });
    }
}
