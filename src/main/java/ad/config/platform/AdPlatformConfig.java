package ad.config.platform;

import com.dradera.basead.AdPlatform;

/**
 * The tags and keys the menu config uses for ads: the tags an ad item's primary.tags may carry,
 * the platform keys ("type" in an ad item's goto_url, mapped by AdPlatformMapper) and the key of
 * serial ("unionadcx") slots.
 */
public class AdPlatformConfig {

    private static final AdPlatformConfig INSTANCE = new AdPlatformConfig();

    public static AdPlatformConfig getInstance() {
        return INSTANCE;
    }

    // Tags of ad items (primary.tags).

    public String getSspTag() {
        return "baidu-dradera";
    }

    public String getWsspTag() {
        return "wssp-dradera";
    }

    public String getUnionAdTag() {
        return "unionad";
    }

    public String getCsjTag() {
        return "csj";
    }

    public String getNativeTag() {
        return "native";
    }

    public String getBannerTag() {
        return "banner";
    }

    public String getInterstitialTag() {
        return "interstitial";
    }

    public String getFeedTag() {
        return "feed";
    }

    public String getPrimaryAdTag() {
        return "csj";
    }

    public String getSecondaryAdTag() {
        return "unionad";
    }

    public String getCustomRenderTag() {
        return "customrender";
    }

    public String getNativeRenderTag() {
        return "nativerender";
    }

    // Platform keys ("type").

    public String getSerialSlotId() {
        return "unionadcx";
    }

    /**
     * The platform key reward videos use when none is given.
     */
    public String getRewardPlacementId() {
        return AdPlatform.csjm.name();
    }

    public String getType1Key() {
        return "ssp";
    }

    public String getType1AltKey() {
        return "baidussp";
    }

    public String getType2Key() {
        return "union";
    }

    public String getBaiduKey() {
        return AdPlatform.baidu.name();
    }

    public String getGdtType2Key() {
        return "gdt2";
    }

    public String getGdtKey() {
        return AdPlatform.gdt.name();
    }

    public String getCsjKey() {
        return AdPlatform.csj.name();
    }

    public String getKaijiaKey() {
        return AdPlatform.kaijia.name();
    }

    public String getBxmKey() {
        return AdPlatform.bxm.name();
    }

    public String getKuaishouKey() {
        return AdPlatform.kuaishou.name();
    }

    public String getType8Key() {
        return "type8";
    }

    public String getCsjmKey() {
        return AdPlatform.csjm.name();
    }

    public String getXiaomiKey() {
        return AdPlatform.xiaomi.name();
    }
}
