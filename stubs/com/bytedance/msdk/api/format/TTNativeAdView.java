// Stand-in for the GroMore (ByteDance mediation) SDK's TTNativeAdView (com.bytedance.msdk.api.format): the frame a native ad is drawn in.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {

    public TTNativeAdView(Context context) {
        super(context);
    }
}
