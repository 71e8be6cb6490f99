// Stand-in for the GroMore (ByteDance mediation) SDK's GMAdSlotNative (com.bytedance.msdk.api.v2.slot): a native ad request.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotNative {
    /** Style type of an ad the SDK draws (express). */
    public static final int STYLE_EXPRESS = 1;

    private final int adStyleType;
    private final int adCount;

    GMAdSlotNative(int adStyleType, int adCount) {
        this.adStyleType = adStyleType;
        this.adCount = adCount;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private int adStyleType = STYLE_EXPRESS;
        private int adCount = 1;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(adStyleType, adCount);
        }
    }
}
