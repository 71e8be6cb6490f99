/*
 * Adapts a SplashAdListener into a BaseSplashAdListener by forwarding each of the nine overridden
 * events to the held delegate, unchanged and with the same arguments. It adds no state or logic of
 * its own, so event order and timing are whatever the caller of this object produces.
 */
package app.ad.callback;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.result.ZlAdError;

import app.core.ad.listener.SplashAdListener;
import app.core.ad.listener.base.BaseSplashAdListener;
import lib.ads.base.event.AdCodeEvent;

public class MenuAdListenerDelegate extends BaseSplashAdListener {
    /**
     * Public and not final, so it can be replaced after construction. Calls to it are not
     * null-checked, so it must be non-null whenever an event arrives, or a NullPointerException is
     * thrown.
     */
    public SplashAdListener delegate;

    public MenuAdListenerDelegate(SplashAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded(AdCodeEvent adRewardBase) {
        delegate.onAdLoaded(adRewardBase);
    }

    @Override
    public void onAdShow(AdCodeEvent adRewardBase) {
        delegate.onAdShow(adRewardBase);
    }

    @Override
    public void onAdClick(AdCodeEvent adRewardBase) {
        delegate.onAdClick(adRewardBase);
    }


    @Override
    public void onAdFailed(AdPlatform adPlatform, ZlAdError adError) {
        delegate.onAdFailed(adPlatform, adError);
    }

    @Override
    public void onAdClose(AdCodeEvent adRewardBase) {
        delegate.onAdClose(adRewardBase);
    }

    @Override
    public void onAdDismissed(AdCodeEvent adRewardBase, long alreadyDismissedTime) {
        // The dismissed time is passed through as given; no unit conversion or adjustment happens
        // here.
        delegate.onAdDismissed(adRewardBase, alreadyDismissedTime);
    }

    @Override
    public void onAdSkip(AdCodeEvent adRewardBase) {
        delegate.onAdSkip(adRewardBase);
    }

    @Override
    public void onAdExposure(AdCodeEvent adRewardBase) {
        delegate.onAdExposure(adRewardBase);
    }

    @Override
    public void onAdTick(AdCodeEvent adRewardBase, long leftTime) {
        delegate.onAdTick(adRewardBase, leftTime);
    }
}
