// Stand-in for the GroMore (ByteDance mediation) SDK's TTNetworkRequestInfo (com.bytedance.msdk.api): a fallback ad network for a splash.
package com.bytedance.msdk.api;

public class TTNetworkRequestInfo {
    protected TTNetworkRequestInfo(String appId, String adId) {
    }
}
