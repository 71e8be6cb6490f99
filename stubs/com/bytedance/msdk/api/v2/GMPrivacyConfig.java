// Stand-in for the GroMore (ByteDance mediation) SDK's GMPrivacyConfig (com.bytedance.msdk.api.v2): what the SDK may read.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {

    public boolean isCanUsePhoneState() {
        return true;
    }
}
