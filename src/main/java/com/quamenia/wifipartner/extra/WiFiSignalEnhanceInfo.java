/*
 * Holds two double gains, for speed and for signal, which the field notes mark as percentages.
 */
package com.quamenia.wifipartner.extra;

import java.io.Serializable;

public class WiFiSignalEnhanceInfo implements Serializable {
    public double mSpeedEnhance; //百分比 double
    public double mSignalEnhance; //百分比 double
}
