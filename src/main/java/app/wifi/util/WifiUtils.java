/*
 * Static helpers around Android's WifiManager and ConnectivityManager. They read the connected
 * SSID and BSSID with surrounding quotes removed, compare SSIDs that may or may not carry quotes,
 * list saved networks, and forget, disable or re-enable networks. They also switch Wi-Fi on and
 * map security codes to names. ssidEquals is the shared comparison used by forgetCurrentNetwork
 * and getMatchingAccessPoints. getCurrentSsid and getCurrentBssid return an empty string unless
 * isWifiConnected is true. Security types come from the helper returned by WifiHelperFactory, and
 * a holder-based singleton carries an enabled flag and an access point list.
 */
package app.wifi.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galsanix.www.wificonnect.AccessPoint;

import app.wifi.sdk.connect.network.config.WifiConnectionHelper;
import app.wifi.sdk.connect.network.config.WifiHelperFactory;
import app.wifi.sdk.connect.network.config.WifiSdkHelper;
import app.wifi2.WifiSdkManager;
import app.wifi.callback.ToastProxyHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiUtils {

    public static class InstanceHolder {
        public static final WifiUtils INSTANCE = new WifiUtils();

        public static WifiUtils getInstance() {
            return INSTANCE;
        }
    }

    public boolean enabled;

    public ArrayList<AccessPoint> accessPoints = new ArrayList<>();

    public static boolean hasLocationPermission(Context context) {
        // ContextCompat returns -1 (PackageManager.PERMISSION_DENIED) for a denied permission, so
        // the result is true only when both coarse and fine location are granted.
        return !(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == -1 || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == -1);
    }

    public static String stripQuotes(String string) {
        // The length check stops a lone quote character, which both starts and ends with a quote,
        // from being cut to an empty string. A quoted Home becomes Home, and null or empty input
        // is returned unchanged.
        if (!TextUtils.isEmpty(string) && string.startsWith("\"") && string.endsWith("\"") && string.length() > 1) {
            return string.substring(1, string.length() - 1);
        }
        return string;
    }

    public static void forgetCurrentNetwork(Context context) {
        if (context == null) {
            return;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> savedNetworks = getSavedNetworks(context);
        // getCurrentSsid returns the name without quotes, while saved configurations keep UTF-8
        // names quoted. ssidEquals is therefore called with quote checking on, so the bare name is
        // wrapped before comparing.
        String currentSsid = getCurrentSsid(context);

        if (savedNetworks == null) {
            return;
        }

        for (WifiConfiguration network : savedNetworks) {
            if (ssidEquals(currentSsid, network.SSID, true, false)) {
                // From API 26 the current connection is dropped with disconnect instead of
                // disabling the saved configuration. Every saved entry whose SSID matches triggers
                // its own call.
                if (Build.VERSION.SDK_INT >= 26) {
                    wifiManager.disconnect();
                } else {
                    wifiManager.disableNetwork(network.networkId);
                }
            }
        }
    }


    public static boolean forgetNetwork(Context context, int netId, String ssid, boolean isSuccess) {
        // Runs before either branch, so WifiSdkManager's clearConfiguredNetworks happens even when
        // the forget call below fails.
        WifiSdkManager.getInstance().clearConfiguredNetworks();

        if (Build.VERSION.SDK_INT > 20) {

            try {
                ClassLoader mClassLoader = ClassLoader.getSystemClassLoader();
                WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Class.forName needs the binary name with $ to load the nested ActionListener
                // interface.
                Class<?> listener = Class
                        .forName("android.net.wifi.WifiManager$ActionListener");

                Object mActionListener = null;
                // A listener proxy is built only when isSuccess is true; otherwise null is passed
                // as the listener.
                if (isSuccess) {
                    mActionListener = ToastProxyHandler.createProxy(context, ssid, mClassLoader, listener);
                }
                // WifiManager.forget(int, ActionListener) is hidden, so it is called via reflection
                Method forget = WifiManager.class.getDeclaredMethod("forget", int.class, listener);
                forget.invoke(mWifiManager, netId, mActionListener);

            } catch (Exception e) {
                // Any reflection or invocation failure, for example the method not being found,
                // makes the method return false.
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // On API 20 and lower, removeNetwork is used. Its boolean result is not checked,
                // so only an exception produces false.
                wifiManager.removeNetwork(netId);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }


    public static List<WifiConfiguration> getSavedNetworks(Context context) {
        List<WifiConfiguration> savedNetworks = Collections.emptyList();
        if (context == null) {
            return savedNetworks;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {

            savedNetworks = wifiManager.getConfiguredNetworks();

        }
        // getConfiguredNetworks can return null, so it is replaced with an empty list and callers
        // never receive null.
        return savedNetworks == null ? Collections.<WifiConfiguration>emptyList() : savedNetworks;
    }

    public static String getCurrentBssid(Context context) {
        // Stays empty when Wi-Fi is not connected, and is set to empty when the BSSID is null.
        String bssid = "";
        if (isWifiConnected(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            bssid = connectionInfo.getBSSID();
            if (null != bssid) {
                String str = bssid;
                int length = str.length();

                // Quotes are stripped only when the first quote is at index 0 and the next one is
                // the last character. For a value that is a single quote, indexOf is 0 and
                // indexOf2 is -1, which is not length - 1 (0), so it is kept as read.
                int indexOf = str.indexOf("\"");
                int indexOf2 = str.indexOf("\"", indexOf + 1);
                if (indexOf == 0 && indexOf2 == length - 1) {
                    bssid = bssid.substring(indexOf + 1, indexOf2);
                } else {
                    bssid = connectionInfo.getBSSID();
                }
            } else {
                bssid = "";
            }
        }
        return bssid;
    }

    public static String getCurrentSsid(Context context) {
        String ssid = "";
        if (isWifiConnected(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            ssid = connectionInfo.getSSID();
            if (null != ssid) {
                String str = ssid;
                int length = str.length();

                // Same rule as getCurrentBssid. A quoted Home has length 6 with quotes at 0 and 5,
                // so Home is returned; a name with a quote only at the start is returned
                // unchanged.
                int indexOf = str.indexOf("\"");
                int indexOf2 = str.indexOf("\"", indexOf + 1);
                if (indexOf == 0 && indexOf2 == length - 1) {
                    ssid = ssid.substring(indexOf + 1, indexOf2);
                } else {
                    ssid = connectionInfo.getSSID();
                }
            } else {
                ssid = "";
            }
        }
        return ssid;
    }

    public static WifiUtils getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ArrayList<AccessPoint> getMatchingAccessPoints(Context mContext, AccessPoint accessPoint) {
        ArrayList<AccessPoint> listMatches = new ArrayList<>();
        if (mContext != null && accessPoint != null) {
            // The given access point always comes first, so a non-null context and access point
            // yield at least one element. An exception while reading scan results keeps whatever
            // was added so far.
            listMatches.add(accessPoint);
            try {
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults != null) {
                    for (ScanResult result : scanResults) {
                        if (!TextUtils.isEmpty(result.SSID) && !TextUtils.isEmpty(result.BSSID)) {
                            // A scan result is added when its SSID matches with quote handling,
                            // its security type equals the access point's, and its BSSID differs,
                            // so the given BSSID is not listed twice.
                            if (ssidEquals(result.SSID, accessPoint.getSSID(), true, false)
                                    && WifiUtils.getSecurityType(result).equals(accessPoint.getSecurity())
                                    && !accessPoint.getBSSID().equals(result.BSSID)) {
                                listMatches.add(new AccessPoint(result));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return listMatches;
    }

    public static String getSecurityType(ScanResult result) {
        // The helper is fetched even for a null result, which then gets the helper's default
        // security.
        WifiConnectionHelper connectionHelper = WifiHelperFactory.getInstance().getHelper();
        if (result != null) {
            return connectionHelper.getSecurityFromScanResult(result);
        }
        return connectionHelper.getDefaultSecurity();
    }

    /**
     * @param stringA 字符串A
     * @param stringB 字符串B
     * @param shouldCheckQuotes 比较时是否检查引号
     * @param ignoreCase 比较时是否忽略大小写
     * @return 两个字符串非空且相等时返回true
     */
    public static boolean ssidEquals(String stringA, String stringB, boolean shouldCheckQuotes, boolean ignoreCase) {
        // Null or empty on either side gives false, even when both are empty.
        if (!TextUtils.isEmpty(stringA) && !TextUtils.isEmpty(stringB)) {
            String compareA = stringA;
            String compareB = stringB;
            // Example: Home against a quoted Home. B is quoted and A has neither quote, so A is
            // wrapped and the two compare equal. A string with a quote at only one end is never
            // wrapped, so it does not match the quoted form.
            if (shouldCheckQuotes) {
                // 将 A 、B 统一带上引号后比较
                if (stringB.startsWith("\"") && stringB.endsWith("\"")) {
                    if (!stringA.startsWith("\"") && !stringA.endsWith("\"")) {
                        compareA = "\"" + compareA + "\"";
                    }
                } else if (stringA.startsWith("\"") && stringA.endsWith("\"") && !stringB.startsWith("\"") && !stringB.endsWith("\"")) {
                    compareB = "\"" + compareB + "\"";
                }
            }
            if (ignoreCase) {
                return compareA.equalsIgnoreCase(compareB);
            }
            return compareA.equals(compareB);
        }
        return false;
    }

    public static boolean isWifiEnabling(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // True in both the enabled and the enabling states, so it cannot tell whether Wi-Fi is
        // already fully on.
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED ||
                wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reads the NetworkInfo for TYPE_WIFI; a null NetworkInfo counts as not connected.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * @param context 上下文
     * @return wifi是否打开
     */
    public static boolean isWifiEnabled2(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static boolean enableWifi(Context context) {
        if (context == null) {
            return false;
        }
        // Boolean.valueOf is unboxed straight back, so the result is exactly what setWifiEnabled
        // returns.
        return Boolean.valueOf(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true));
    }

    public static void reenableDisabledNetworks(Context context) {
        if (context == null) {
            return;
        }
        WifiConnectionHelper connectionHelper = WifiHelperFactory.getInstance().getHelper();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> savedNetworks = wifiManager.getConfiguredNetworks();

        boolean reEnabled = false;
        if (savedNetworks != null) {
            for (WifiConfiguration wifiConfiguration : savedNetworks) {
                // Only configurations with status DISABLED that the helper does not mark as kept
                // disabled are enabled again. Passing false to enableNetwork leaves other networks
                // enabled.
                if (wifiConfiguration.status == WifiConfiguration.Status.DISABLED
                        && !connectionHelper.isKeptDisabled(wifiConfiguration)) {
                    wifiManager.enableNetwork(wifiConfiguration.networkId, false);
                    reEnabled = true;
                }
            }
        }
        // The configuration is saved only when at least one network was re-enabled and
        // WifiSdkHelper reports a version below Android 10.
        if (reEnabled && WifiSdkHelper.isBelowAndroid10()) {
            wifiManager.saveConfiguration();
        }
    }

    public static String getSecurityName(String securityCode) {
        // Codes may be numeric or textual. "0" and "Open" map to Public, "2" to WpaPersonal and
        // "3" to WpaBusiness. "1" and an empty string map to an empty name, and anything else,
        // including null, maps to Unknown.
        if ("0".equals(securityCode) || "Open".equals(securityCode)) {
            return "Public";
        } else if ("1".equals(securityCode) || "".equals(securityCode)) {
            return "";
        } else if ("2".equals(securityCode) || "".equals(securityCode) || "".equals(securityCode)) {
            return "WpaPersonal";
        } else if ("3".equals(securityCode) || "".equals(securityCode) || "".equals(securityCode)) {
            return "WpaBusiness";
        } else {
            return "Unknown";
        }
    }

    public WifiUtils() {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
