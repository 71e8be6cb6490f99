// Stand-in for Taobao ACCS's AccsClientConfig (com.taobao.accs): the push channel's settings.
package com.taobao.accs;

public class AccsClientConfig {
    public static class Builder {
        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig();
        }
    }
}
