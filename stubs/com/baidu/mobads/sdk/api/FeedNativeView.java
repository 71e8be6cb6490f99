// Stand-in for the Baidu ad SDK's FeedNativeView (com.baidu.mobads.sdk.api): draws a feed-template ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

/**
 * Shows the placeholder ad; taps go to whatever click listener the app set around it.
 */
public class FeedNativeView extends FrameLayout {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        addView(PlaceholderAd.view(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
