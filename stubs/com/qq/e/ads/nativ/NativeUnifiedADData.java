// Stand-in for the GDT (Tencent ads) SDK's NativeUnifiedADData (com.qq.e.ads.nativ): one native ad's material.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    boolean isAppAd();

    /** Download state of an app ad; 0 when not an app ad. */
    int getAppStatus();

    void onVideoADExposured(View view);
}
