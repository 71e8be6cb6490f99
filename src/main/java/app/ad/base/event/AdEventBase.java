package app.ad.base.event;

import com.dradera.basead.AdPlatform;

/**
 * Base of everything an ad load hands back (native ads, reward and full-screen videos, splash
 * events): the platform and the code id ("code bit") the ad came from.
 */
public class AdEventBase {

    protected AdPlatform platform;

    protected String codeBit;

    public AdEventBase(AdPlatform platform, String codeBit) {
        this.platform = platform;
        this.codeBit = codeBit;
    }

    public AdPlatform getAdPlatform() {
        return platform;
    }

    /**
     * The platform's key (AdPlatform name), or null.
     */
    public String getPlatform() {
        return platform == null ? null : platform.name();
    }

    public String getPlatformName() {
        return getPlatform();
    }

    public String getCodeBit() {
        return codeBit;
    }

    public String getAdId() {
        return codeBit;
    }

    /**
     * A key of this ad object, so each ad is reported once.
     */
    public String getAdKey() {
        return getPlatform() + "_" + codeBit + "_" + System.identityHashCode(this);
    }
}
