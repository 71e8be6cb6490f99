// Stand-in for the Kuaishou ad SDK's KsScene (com.kwad.sdk.api): one ad request (slot, width, count).
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private final int width;
    private final int adNum;

    KsScene(long posId, int width, int adNum) {
        this.posId = posId;
        this.width = width;
        this.adNum = adNum;
    }

    public long getPosId() {
        return posId;
    }

    public int getWidth() {
        return width;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final long posId;
        private int width;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, width, adNum);
        }
    }
}
