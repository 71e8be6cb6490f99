// Stand-in for the Kuaishou ad SDK's KsScene (com.kwad.sdk.api): one ad request (slot, width, count).
package com.kwad.sdk.api;

public class KsScene {
    private final int adNum;

    KsScene(int adNum) {
        this.adNum = adNum;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private int adNum = 1;

        public Builder(long posId) {
        }

        public Builder width(int width) {
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(adNum);
        }
    }
}
