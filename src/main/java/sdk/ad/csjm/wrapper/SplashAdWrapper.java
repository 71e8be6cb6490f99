package sdk.ad.csjm.wrapper;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.dradera.basead.AdPlatform;

import lib.ads.base.event.AdCodeEvent;

/**
 * The event of a GroMore splash ad, holding the SDK's ad.
 */
public class SplashAdWrapper extends AdCodeEvent {

    private final GMSplashAd splashAd;

    public SplashAdWrapper(GMSplashAd splashAd, String adId) {
        super(AdPlatform.csjm, adId);
        this.splashAd = splashAd;
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }
}
