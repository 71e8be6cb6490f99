// Stand-in for the ByteDance DP content SDK's IDPDrawListener (com.bytedance.sdk.dp): events of the full-screen video feed.
package com.bytedance.sdk.dp;

public abstract class IDPDrawListener extends IDPWidgetListener {

    public void onDPClose() {
    }

    public void onDPPageChange(int position) {
    }
}
