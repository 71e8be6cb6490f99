package sdk.ad.base.listener;

import com.dradera.basead.result.ZlAdError;

import app.ad.base.model.AdEventInfo;

/**
 * The outcome of a full-screen video load; show the ad once it is cached.
 */
public interface FullScreenVideoListener {
    void onAdLoaded(AdEventInfo ad);

    void onAdCached(AdEventInfo ad);

    void onAdError(ZlAdError error);
}
