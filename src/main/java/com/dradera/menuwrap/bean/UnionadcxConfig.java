package com.dradera.menuwrap.bean;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;

import java.util.List;

/**
 * A serial ("unionadcx") ad slot: its pid and the ad ids to try in order, each on its platform.
 */
public class UnionadcxConfig {

    private String pid;

    private List<Item> adids;

    public UnionadcxConfig(String pid, List<Item> adids) {
        this.pid = pid;
        this.adids = adids;
    }

    public String getPid() {
        return pid;
    }

    public List<Item> getAdids() {
        return adids;
    }

    /**
     * One ad id of the slot.
     */
    public static class Item {
        private String id;
        private AdPlatform adPlatform;
        private AdType adType;

        public Item(String id, AdPlatform adPlatform, AdType adType) {
            this.id = id;
            this.adPlatform = adPlatform;
            this.adType = adType;
        }

        public String getId() {
            return id;
        }

        public AdPlatform getAdPlatform() {
            return adPlatform;
        }

        public AdType getAdType() {
            return adType;
        }
    }
}
