// Stand-in for the GroMore (ByteDance mediation) SDK's TTNetworkRequestInfo (com.bytedance.msdk.api): a fallback ad network for a splash.
package com.bytedance.msdk.api;

public class TTNetworkRequestInfo {
    private final String appId;
    private final String adId;

    protected TTNetworkRequestInfo(String appId, String adId) {
        this.appId = appId;
        this.adId = adId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }
}
