package com.quamenia.wifipartner.connection.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

import app.util2.AppContext;

/**
 * Connection state of the device: which network is up and the current Wi-Fi's name, BSSID,
 * signal and security.
 */
public final class NetWorkUtil {

    private static final NetWorkUtil INSTANCE = new NetWorkUtil();

    /** Set when the user asked for a Wi-Fi scan that the list page has not answered yet. */
    private static boolean scanRequested;

    private NetWorkUtil() {
    }

    public static NetWorkUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isScanRequested() {
        return scanRequested;
    }

    public static void setScanRequested(boolean requested) {
        scanRequested = requested;
    }

    /**
     * "wifi", "mobile" or "" for the active network.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static Context context() {
        return AppContext.getContext();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(context());
        return info != null && info.isConnected();
    }

    public boolean isWifiConnected() {
        return "wifi".equals(getNetworkType(context()));
    }

    public boolean isMobileConnected() {
        return "mobile".equals(getNetworkType(context()));
    }

    private WifiInfo connectionInfo() {
        if (!isWifiConnected()) {
            return null;
        }
        WifiManager wm = wifiManager(context());
        return wm == null ? null : wm.getConnectionInfo();
    }

    /**
     * SSID of the connected Wi-Fi without quotes; "" when none.
     */
    public String getCurrentSsid() {
        WifiInfo info = connectionInfo();
        return info == null || info.getSSID() == null ? "" : stripQuotes(info.getSSID());
    }

    /**
     * BSSID of the connected Wi-Fi; "" when none.
     */
    public String getCurrentBssid() {
        WifiInfo info = connectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * Signal of the connected Wi-Fi in percent, 0 when none.
     */
    public int getSignalStrength() {
        WifiInfo info = connectionInfo();
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 101);
    }

    /**
     * The line shown over the signal page: the connected Wi-Fi's name, "" when none.
     */
    public String getConnectionNote() {
        return getCurrentSsid();
    }

    public boolean isCurrentWifi(Context context, String ssid) {
        return !TextUtils.isEmpty(ssid) && stripQuotes(ssid).equals(getCurrentSsid());
    }

    /**
     * True when the Wi-Fi with this SSID in the last scan has no encryption.
     */
    public boolean isOpenNetwork(Context context, String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        WifiManager wm = wifiManager(context);
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        if (results == null) {
            return false;
        }
        String plain = stripQuotes(ssid);
        for (ScanResult result : results) {
            if (plain.equals(result.SSID)) {
                String caps = result.capabilities == null ? "" : result.capabilities;
                return !(caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP")
                        || caps.contains("SAE"));
            }
        }
        return false;
    }

    /**
     * Removes the saved configurations of this SSID; saveConfig also saves the change on old
     * platforms.
     */
    public void removeConfiguredNetworks(String ssid, boolean saveConfig) {
        WifiManager wm = wifiManager(context());
        List<WifiConfiguration> configs = wm == null ? null : wm.getConfiguredNetworks();
        if (configs == null || TextUtils.isEmpty(ssid)) {
            return;
        }
        String plain = stripQuotes(ssid);
        for (WifiConfiguration config : configs) {
            if (config.SSID != null && plain.equals(stripQuotes(config.SSID))) {
                wm.removeNetwork(config.networkId);
            }
        }
        if (saveConfig) {
            wm.saveConfiguration();
        }
    }

    private static String stripQuotes(String s) {
        if (s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
