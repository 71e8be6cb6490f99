// Stand-in for the GroMore GDT adapter's GdtNetworkRequestInfo (com.bytedance.msdk.adapter.gdt): GDT as the splash fallback.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class GdtNetworkRequestInfo extends TTNetworkRequestInfo {

    public GdtNetworkRequestInfo(String appId, String adId) {
        super(appId, adId);
    }
}
