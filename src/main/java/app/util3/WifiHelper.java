/*
 * Wi-Fi helpers: a security check on the current network, a report of that network to the server,
 * SSID cleanup, and opening the portal sign-in page. reportOpenWifi calls isCurrentWifiOpen first
 * and sends a ReportWiFis record only when it returns true. The record combines device ids,
 * location, the access point's SSID and BSSID, and a level from WifiSdkManager.calculateLevel. The
 * report callback ignores both success and error.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.galsanix.www.interactive.been.ReportWiFis;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.connection.activity.WiFiAuthWebActivity;

import app.callback2.ActionCallback;
import app.location.LocationController;
import app.net.ApiCredentials;
import app.util2.Logger;
import app.wifi.WiFiRequests;
import app.wifi.util.AppInfoUtil;
import app.wifi2.WifiSdkManager;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {
    /**
     * 当前wifi是否加密
     *
     * @return false 开放  true 加密或无法判断
     */
    public static boolean isCurrentWifiOpen(Context context, String currentSsid) {
        try {
            // Finds the connected network among the saved configurations. Returns false only when
            // that configuration allows KeyMgmt.NONE; every other path, including exceptions,
            // returns true.
            WifiManager wifiManage = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo winfo = wifiManage.getConnectionInfo();
            List<WifiConfiguration> mWifiConfiguration = wifiManage.getConfiguredNetworks();
            String currentSSID = winfo.getSSID();
            // Android wraps readable SSIDs in quotes, so a length of 2 or less means no usable
            // name. The quotes are stripped before comparing.
            if (currentSSID == null || currentSSID.length() <= 2) {
                return true;
            }
            if (currentSSID.startsWith("\"") && currentSSID.endsWith("\"")) {
                currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
            }
            if (mWifiConfiguration == null || mWifiConfiguration.size() <= 0) {
                return true;
            }
            for (WifiConfiguration config : mWifiConfiguration) {
                // Status 0 is WifiConfiguration.Status.CURRENT, so only the network in use is
                // considered.
                if (config == null || config.status != 0) {
                    continue;
                }
                String ssid = null;
                if (!TextUtils.isEmpty(config.SSID)) {
                    ssid = config.SSID;
                    if (ssid.startsWith("\"") && config.SSID.endsWith("\"")) {
                        ssid = config.SSID;
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
                // Saved SSIDs are unquoted the same way and compared ignoring case.
                if (TextUtils.isEmpty(currentSSID) || currentSSID.equalsIgnoreCase(ssid)) {
                    WifiConfiguration curConfig = config;
                    // Bit 0 of allowedKeyManagement is KeyMgmt.NONE, which is set for networks
                    // without a key. A saved open network therefore yields false, and a WPA-PSK
                    // one yields true.
                    return !curConfig.allowedKeyManagement.get(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    public static void reportOpenWifi(Context ctx, AccessPoint accessPoint) {
        if (null == accessPoint || !isCurrentWifiOpen(ctx, accessPoint.getSSID())) return;
        // sdk version
        String sdkVersion = ApiCredentials.version;
        // 设备标识
        String imei = AppInfoUtil.getDeviceId2(ctx.getApplicationContext());
        // platform
        String platform = "Android";

        String macAddress = AppInfoUtil.getMacAddress(WifiSdkManager.getAppContext());
        // latitude
        String latitude;

        // longitude
        String longitude;

        // Without a location fix, both coordinates are sent as the string "0".
        if (LocationController.getInstance().getLocation() != null) {
            latitude = LocationController.getInstance().getLocation().lat;
            longitude = LocationController.getInstance().getLocation().lng;
        } else {
            latitude = "0";
            longitude = "0";
        }
        // wifi ssid
        String ssid = accessPoint.getSSID();
        // wifi bssid
        String bssid = accessPoint.getBSSID();
        // cap
        String cap = "";
        // signal
        String signal = "" + WifiSdkManager.calculateLevel(accessPoint.getOriginalSignalLevel(), 100);

        // The SSID is also passed in a one-element list, along with the fixed string
        // "WpaBusiness".
        ArrayList<String> wpsApSsids = new ArrayList<>();
        wpsApSsids.add(ssid);
        ReportWiFis bean = new ReportWiFis(sdkVersion, imei, platform, latitude, longitude,
                ssid, bssid, cap, signal, "WpaBusiness", wpsApSsids, macAddress);

        Logger.debug("", "" + bean);

        WiFiRequests.reportWiFis(ctx, bean, new ActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }


    /**
     * Maps null, empty and Android's "<unknown ssid>" placeholder to "". Any other SSID comes back
     * unchanged, quotes included.
     */
    public static String normalizeSsid(String ssid) {
        if (TextUtils.isEmpty(ssid))
            return "";
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    /**
     * Opens the captive-portal sign-in page for the access point that needs it.
     */
    public static void openAuthPage(Activity activity, AccessPoint accessPoint) {
        // A null activity is ignored, so nothing is started.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, WiFiAuthWebActivity.class));
    }
}
