/*
 * Serializable result of one speed test: a success flag plus down and up speed values. The unit
 * sizes for KB, MB and GB are successive powers of 1024.
 */
package com.quamenia.wifipartner.extra;

import java.io.Serializable;

public class WiFiSpeedInfo implements Serializable {

    public boolean mSpeedSuccess = false;
    public long mDownSpeedValue = 0;
    public long mUpSpeedValue = 0;

    public static final int SPEED_UNIT_KB = 1024;
    public static final int SPEED_UNIT_MB = 1048576;
    public static final int SPEED_UNIT_GB = 1073741824;

    public WiFiSpeedInfo(boolean success, long downSpeed, long upSpeed) {
        mSpeedSuccess = success;
        mDownSpeedValue = downSpeed;
        mUpSpeedValue = upSpeed;
    }

    /**
     * True when the down speed is below 1024, one SPEED_UNIT_KB. For example, 1023 gives true and
     * 1024 gives false, and the up speed and success flag are not consulted.
     */
    public boolean isSpeedTooSlow() {
        if (mDownSpeedValue < 1024)
        {
            return true;
        } else {
            return false;
        }
    }
}
