package app.core.ad.listener;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.result.ZlAdError;

import lib.ads.base.event.AdCodeEvent;

/**
 * Events of a splash ad. Exposure, countdown ticks, skip and timed dismissal are optional; a
 * dismissed splash is reported through onAdClose.
 */
public interface SplashAdListener {
    void onAdLoaded(AdCodeEvent event);

    void onAdShow(AdCodeEvent event);

    void onAdClick(AdCodeEvent event);

    void onAdFailed(AdPlatform platform, ZlAdError error);

    void onAdClose(AdCodeEvent event);

    default void onAdDismissed(AdCodeEvent event, long alreadyDismissedTime) {
    }

    default void onAdSkip(AdCodeEvent event) {
    }

    default void onAdExposure(AdCodeEvent event) {
    }

    default void onAdTick(AdCodeEvent event, long leftTime) {
    }
}
