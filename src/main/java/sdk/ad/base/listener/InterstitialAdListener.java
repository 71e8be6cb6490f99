package sdk.ad.base.listener;

import lib.ads.base.event.AdCodeEvent;

/**
 * Events of an interstitial ad, which the SDK shows as soon as it is ready.
 */
public interface InterstitialAdListener {
    void onAdLoaded(AdCodeEvent event);

    void onAdShow(AdCodeEvent event);

    void onAdClick(AdCodeEvent event);

    void onAdDismiss(AdCodeEvent event);

    void onError(int code, String msg);
}
