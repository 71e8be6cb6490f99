// Stand-in for the ByteDance DP content SDK's DPWidgetGridParams (com.bytedance.sdk.dp): settings of the video grid.
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    IDPAdListener adListener;
    IDPGridListener listener;

    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public DPWidgetGridParams listener(IDPGridListener listener) {
        this.listener = listener;
        return this;
    }
}
