// Stand-in for the Baidu ad SDK's RequestParameters (com.baidu.mobads.sdk.api): options of an ad request.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private final int width;
    private final int height;

    RequestParameters(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(width, height);
        }
    }
}
