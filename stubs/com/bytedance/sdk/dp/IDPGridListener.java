// Stand-in for the ByteDance DP content SDK's IDPGridListener (com.bytedance.sdk.dp): events of the video grid.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPGridListener extends IDPWidgetListener {

    public void onDPClientShow(Map<String, Object> map) {
    }

    public void onDPGridItemClick(Map<String, Object> map) {
    }
}
