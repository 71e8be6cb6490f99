package com.dradera.basead.bean;

import com.dradera.basead.AdPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Init config of the ad SDKs: one item per platform with its app id and name.
 */
public class AdInitConfig {

    private List<AdItemConfig> items = new ArrayList<>();

    public List<AdItemConfig> getItems() {
        return items;
    }

    public void addItem(AdItemConfig item) {
        items.add(item);
    }

    /**
     * The init values of one platform's SDK.
     */
    public static class AdItemConfig {
        private AdPlatform platform;
        private String appId;
        private String appName;
        private List<Integer> directDownloadNetworkType = new ArrayList<>();

        public AdItemConfig(AdPlatform platform, String appId, String appName) {
            this.platform = platform;
            this.appId = appId;
            this.appName = appName;
        }

        public AdPlatform getPlatform() {
            return platform;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public List<Integer> getDirectDownloadNetworkType() {
            return directDownloadNetworkType;
        }

        public void setDirectDownloadNetworkType(List<Integer> types) {
            this.directDownloadNetworkType = types;
        }
    }
}
