// Stand-in for the ByteDance DP content SDK's IDPWidgetFactory (com.bytedance.sdk.dp): makes the content widgets.
package com.bytedance.sdk.dp;

public class IDPWidgetFactory {

    public IDPWidget createDraw(final DPWidgetDrawParams params) {
        return new IDPWidget() {
            private PlaceholderContentFragment fragment;

            @Override
            public PlaceholderContentFragment getFragment() {
                if (fragment == null) {
                    fragment = PlaceholderContentFragment.forDraw(params);
                }
                return fragment;
            }
        };
    }

    public IDPWidget createGrid(final DPWidgetGridParams params) {
        return new IDPWidget() {
            private PlaceholderContentFragment fragment;

            @Override
            public PlaceholderContentFragment getFragment() {
                if (fragment == null) {
                    fragment = PlaceholderContentFragment.forGrid(params);
                }
                return fragment;
            }
        };
    }
}
