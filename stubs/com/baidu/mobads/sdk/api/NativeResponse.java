// Stand-in for the Baidu ad SDK's NativeResponse (com.baidu.mobads.sdk.api): one native ad's material.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    /** Non-zero for a feed-template ad that FeedNativeView draws. */
    int getStyleType();

    boolean isAdAvailable(Context context);

    void recordImpression(View view);

    void handleClick(View view);
}
