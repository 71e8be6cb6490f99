// Stand-in for the GroMore Pangle adapter's PangleNetworkRequestInfo (com.bytedance.msdk.adapter.pangle): Pangle as the splash fallback.
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class PangleNetworkRequestInfo extends TTNetworkRequestInfo {

    public PangleNetworkRequestInfo(String appId, String adId) {
        super(appId, adId);
    }
}
