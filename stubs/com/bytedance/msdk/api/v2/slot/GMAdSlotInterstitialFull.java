// Stand-in for the GroMore (ByteDance mediation) SDK's GMAdSlotInterstitialFull (com.bytedance.msdk.api.v2.slot): an interstitial (full) request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {

    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
