// Stand-in for the Baidu ad SDK's XAdNativeResponse (com.baidu.mobads.sdk.api): the placeholder native ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

/**
 * A feed-template placeholder titled "广告", with the placeholder image; impressions and clicks lead nowhere.
 */
public class XAdNativeResponse implements NativeResponse {

    @Override
    public String getTitle() {
        return "广告";
    }

    @Override
    public String getDesc() {
        return "广告";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return PlaceholderAd.IMAGE_URL;
    }

    @Override
    public int getStyleType() {
        return 1;
    }

    @Override
    public boolean isAdAvailable(Context context) {
        return true;
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void handleClick(View view) {
    }
}
