package sdk.ad.csjm.loader;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import app.ad.base.model.AdEventInfo;
import sdk.ad.base.listener.FullScreenVideoListener;

/**
 * Loads one GroMore full-screen video and hands it over as an AdEventInfo once loaded and once
 * cached; the page shows it.
 */
public class FullScreenVideoLoader {

    private final Activity activity;
    private final String codeId;
    private final ZlAdSize size;
    private final FullScreenVideoListener listener;

    public FullScreenVideoLoader(Activity activity, String codeId, ZlAdSize size, FullScreenVideoListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.size = size;
        this.listener = listener;
    }

    public void load() {
        final GMFullVideoAd fullVideoAd = new GMFullVideoAd(activity, codeId);
        final FullVideoAdWrapper wrapper = new FullVideoAdWrapper(fullVideoAd, codeId);
        GMAdSlotFullVideo slot = new GMAdSlotFullVideo.Builder().build();
        fullVideoAd.loadAd(slot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                listener.onAdLoaded(wrapper);
            }

            @Override
            public void onFullVideoCached() {
                listener.onAdCached(wrapper);
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                listener.onAdError(new ZlAdError(AdPlatform.csjm, adError.code, adError.message, adError));
            }
        });
    }

    /**
     * A loaded GroMore full-screen video; show passes its events to the AdEventInfo listener.
     */
    public static class FullVideoAdWrapper extends AdEventInfo {

        private final GMFullVideoAd fullVideoAd;

        public FullVideoAdWrapper(GMFullVideoAd fullVideoAd, String codeId) {
            super(AdPlatform.csjm, codeId);
            this.fullVideoAd = fullVideoAd;
        }

        @Override
        public void show(Activity activity, String scene) {
            fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    markShown();
                    if (listener != null) {
                        listener.onAdShown(FullVideoAdWrapper.this);
                    }
                }

                @Override
                public void onFullVideoAdShowFail(AdError adError) {
                    if (listener != null) {
                        listener.onAdFailed(new ZlAdError(AdPlatform.csjm, adError.code, adError.message, adError));
                    }
                }

                @Override
                public void onFullVideoAdClick() {
                    if (listener != null) {
                        listener.onAdClicked(FullVideoAdWrapper.this);
                    }
                }

                @Override
                public void onFullVideoAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed(FullVideoAdWrapper.this);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onVideoComplete(FullVideoAdWrapper.this);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (listener != null) {
                        listener.onAdSkipped(FullVideoAdWrapper.this);
                    }
                }
            });
            fullVideoAd.showFullAd(activity);
        }
    }
}
