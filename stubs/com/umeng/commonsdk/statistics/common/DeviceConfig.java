// Stand-in for Umeng's DeviceConfig (com.umeng.commonsdk.statistics.common): device id and MAC.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import standin.DeviceIds;

/**
 * The device id is ANDROID_ID; the MAC is the Wi-Fi one the system reports (often a fixed
 * placeholder on newer Android).
 */
public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return DeviceIds.androidId(context);
    }

    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        return info != null ? info.getMacAddress() : "";
    }
}
