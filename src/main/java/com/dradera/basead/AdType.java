package com.dradera.basead;

/**
 * How an ad is rendered or shown: by the SDK (EXPRESS), by the app from the ad's data (UNIFIED),
 * or as a full-screen, reward, splash or interstitial ad.
 */
public class AdType {

    public enum Type {
        EXPRESS, UNIFIED, FULL_VIDEO, REWARD_VIDEO, SPLASH, INTERSTITIAL
    }

    public Type type;

    /**
     * A platform-specific sub type (for example the image mode of a feed ad); 0 when unset.
     */
    public int subType;

    public AdType(Type type) {
        this.type = type;
    }

    public AdType(Type type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    public Type getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }
}
