/*
 * Serializable result of a device scan: a success flag, the list of WifiNetEntry items found, and
 * a long save time.
 */
package com.quamenia.wifipartner.extra;

import app.wifi.portal.util.WifiNetEntry;

import java.io.Serializable;
import java.util.List;

public class WiFiRubNetInfo implements Serializable {
    public boolean mSuccess = false;
    public List<WifiNetEntry> mDeviceInfos;
    public long mSaveTime;
}
