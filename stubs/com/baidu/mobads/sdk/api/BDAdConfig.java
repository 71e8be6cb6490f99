// Stand-in for the Baidu ad SDK's BDAdConfig (com.baidu.mobads.sdk.api): SDK set-up.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.Foreground;

public class BDAdConfig {
    private final Context context;

    BDAdConfig(Context context) {
        this.context = context;
    }

    public void init() {
        Foreground.watch(context);
    }

    public static class Builder {
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context);
        }
    }
}
