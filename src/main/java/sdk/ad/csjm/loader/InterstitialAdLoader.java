package sdk.ad.csjm.loader;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;

import lib.ads.base.event.AdCodeEvent;
import sdk.ad.base.listener.InterstitialAdListener;

/**
 * Loads one GroMore interstitial (full) ad and shows it as soon as it is loaded.
 */
public class InterstitialAdLoader {

    private final Activity activity;
    private final String codeId;
    private final ZlAdSize size;
    private final InterstitialAdListener listener;

    public InterstitialAdLoader(Activity activity, String codeId, ZlAdSize size, InterstitialAdListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.size = size;
        this.listener = listener;
    }

    public void load() {
        final GMInterstitialFullAd interstitialAd = new GMInterstitialFullAd(activity, codeId);
        final AdCodeEvent event = new AdCodeEvent(AdPlatform.csjm, codeId);
        GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(size.getCsjWidth(), size.getCsjHeight())
                .build();
        interstitialAd.loadAd(slot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                listener.onAdLoaded(event);
                interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        listener.onAdShow(event);
                    }

                    @Override
                    public void onInterstitialFullShowFail(AdError adError) {
                        listener.onError(adError.code, adError.message);
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        listener.onAdClick(event);
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        listener.onAdDismiss(event);
                    }
                });
                interstitialAd.showAd(activity);
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                listener.onError(adError.code, adError.message);
            }
        });
    }
}
