package lib.ads.base.params;

import sdk.ad.base.bean.AdInfo;

/**
 * Extra options of a splash request: an optional fallback ad.
 */
public class SplashParams {

    private AdInfo adInfo;

    public SplashParams() {
    }

    public SplashParams(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
