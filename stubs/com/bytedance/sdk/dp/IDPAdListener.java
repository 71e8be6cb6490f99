// Stand-in for the ByteDance DP content SDK's IDPAdListener (com.bytedance.sdk.dp): ads shown inside the content.
package com.bytedance.sdk.dp;

import java.util.Map;

/**
 * The map carries "request_id" and "ad_id" of the ad.
 */
public abstract class IDPAdListener {

    public void onDPAdShow(Map<String, Object> map) {
    }

    public void onDPAdClicked(Map<String, Object> map) {
    }
}
