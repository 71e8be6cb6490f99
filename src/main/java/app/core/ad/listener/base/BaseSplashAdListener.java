package app.core.ad.listener.base;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.result.ZlAdError;

import app.core.ad.listener.SplashAdListener;
import lib.ads.base.event.AdCodeEvent;

/**
 * A SplashAdListener that ignores every event; subclasses override what they need.
 */
public abstract class BaseSplashAdListener implements SplashAdListener {
    @Override
    public void onAdLoaded(AdCodeEvent event) {
    }

    @Override
    public void onAdShow(AdCodeEvent event) {
    }

    @Override
    public void onAdClick(AdCodeEvent event) {
    }

    @Override
    public void onAdFailed(AdPlatform platform, ZlAdError error) {
    }

    @Override
    public void onAdClose(AdCodeEvent event) {
    }

    @Override
    public void onAdDismissed(AdCodeEvent event, long alreadyDismissedTime) {
    }

    @Override
    public void onAdSkip(AdCodeEvent event) {
    }
}
