// Stand-in for the Pangle (CSJ) ad SDK's AdSlot (com.bytedance.sdk.openadsdk): one ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final int adCount;

    AdSlot(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(adCount);
        }
    }
}
