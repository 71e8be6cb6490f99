// Stand-in for the GroMore (ByteDance mediation) SDK's GMFullVideoAd (com.bytedance.msdk.api.v2.ad.fullvideo): a placeholder full-screen video.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import standin.Foreground;
import standin.MainThread;
import standin.PlaceholderAd;

/**
 * loadAd answers on the main looper with onFullVideoAdLoad then onFullVideoCached. showFullAd puts
 * the placeholder full screen: onFullVideoAdShow, onFullVideoAdClick on a tap, and on close
 * onVideoComplete then onFullVideoAdClosed.
 */
public class GMFullVideoAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        Foreground.watch(activity);
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        final GMFullVideoAdListener l = listener;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onFullVideoAdShow();
                }
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onFullVideoAdClick();
                }
            }

            @Override
            public void onClose() {
                if (l != null) {
                    l.onVideoComplete();
                    l.onFullVideoAdClosed();
                }
            }
        });
    }
}
