/*
 * Pairs an int type code with the AdProvider to show. Both are public fields set once by the
 * constructor, and toString prints both.
 */
package com.quamenia.wifipartner.event;

import app.ad.base.AdProvider;

/**
 * 广告展示的事件
 */

public class AdShowEvent {
    /**
     * 展示WiFi广告
     */
    public static final int TYPE_WIFIAD = 1;

    /**
     * The two type codes are 1 and 3, and nothing here checks that type holds one of them.
     */
    public static final int TYPE_SUCLISTAD = 3;

    public int type;

    public AdProvider wiFiNativeAD;

    public AdShowEvent(int type, AdProvider wiFiNativeAD) {
        this.type = type;
        this.wiFiNativeAD = wiFiNativeAD;
    }

    @Override
    public String toString() {
        return "AdShowEvent{" +
                "type=" + type +
                ", wiFiNativeAD=" + wiFiNativeAD +
                '}';
    }
}
