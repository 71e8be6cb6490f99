// Stand-in for the GroMore (ByteDance mediation) SDK's GMAdSlotGDTOption (com.bytedance.msdk.api.v2.slot.paltform): GDT options of a slot.
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {

    public static class Builder {
        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
