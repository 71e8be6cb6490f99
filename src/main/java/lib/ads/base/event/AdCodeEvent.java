package lib.ads.base.event;

import com.dradera.basead.AdPlatform;

import app.ad.base.event.AdEventBase;

/**
 * An event of an ad that the SDK shows by itself (splash, interstitial): its platform and code id.
 */
public class AdCodeEvent extends AdEventBase {

    public AdCodeEvent(AdPlatform platform, String codeBit) {
        super(platform, codeBit);
    }
}
