// Stand-in for the GroMore (ByteDance mediation) SDK's GMNativeAd (com.bytedance.msdk.api.v2.ad.nativeAd): one placeholder native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

/**
 * Material of a placeholder ad titled "广告", with the placeholder image. getExpressView gives the drawn
 * placeholder: onAdShow when it is first on screen, onAdClick on a tap.
 */
public class GMNativeAd {
    private final Context context;
    private final boolean express;
    private GMNativeAdListener listener;

    GMNativeAd(Context context, boolean express) {
        this.context = context;
        this.express = express;
    }

    public boolean isExpressAd() {
        return express;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "广告";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return PlaceholderAd.IMAGE_URL;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public View getExpressView() {
        return PlaceholderAd.inlineView(context, new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onClose() {
            }
        });
    }
}
