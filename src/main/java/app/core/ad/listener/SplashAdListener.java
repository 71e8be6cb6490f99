package app.core.ad.listener;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.result.ZlAdError;

import lib.ads.base.event.AdCodeEvent;

/**
 * Events of a splash ad. Exposure and countdown ticks are optional.
 */
public interface SplashAdListener {
    void onAdLoaded(AdCodeEvent event);

    void onAdShow(AdCodeEvent event);

    void onAdClick(AdCodeEvent event);

    void onAdFailed(AdPlatform platform, ZlAdError error);

    void onAdClose(AdCodeEvent event);

    void onAdDismissed(AdCodeEvent event, long alreadyDismissedTime);

    void onAdSkip(AdCodeEvent event);

    default void onAdExposure(AdCodeEvent event) {
    }

    default void onAdTick(AdCodeEvent event, long leftTime) {
    }
}
