package com.dradera.csj;

import android.content.res.Resources;

/**
 * Helpers of the Pangle (CSJ) ads, whose express sizes are given in dp.
 */
public class ChuanShanJiaAdManager {

    public static float px2dp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
