/*
 * Frame layout whose measured height never falls below the splash_ad_min_height dimension.
 */
package com.quamenia.wifipartner.views;

import com.quamenia.wifipartner.R;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 高度不小于指定尺寸的FrameLayout
 */
public class SplashAdContainer extends FrameLayout {
    public SplashAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        Resources res = getResources();
        int minHeight = res.getDimensionPixelSize(R.dimen.splash_ad_min_height);
        // A smaller offered height is replaced by an EXACTLY spec at the minimum, whatever the
        // parent's mode was, so a 300 px offer with a 600 px minimum measures at exactly 600 px;
        // offers at or above the minimum pass through unchanged.
        if (heightSize < minHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(minHeight, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
