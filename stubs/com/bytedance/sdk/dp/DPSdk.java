// Stand-in for the ByteDance DP content SDK's DPSdk (com.bytedance.sdk.dp): the SDK entry point.
package com.bytedance.sdk.dp;

public class DPSdk {
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory();

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
