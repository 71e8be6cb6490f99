/*
 * Adds or updates an Android Wi-Fi configuration for a scanned or named network, then moves the
 * device onto it, returning small integer status codes. The connect entry points derive a security
 * type through the shared helper and prune secured saved networks when needed. The helper then
 * fills the configuration, and it is added or updated with WifiManager. The stored copy is re-read
 * through findMatchingConfiguration and handed to connectWithConfiguration. Below Android 10 that
 * step raises the configuration's priority and enables it; from Android 10 it runs
 * connectToConfiguredNetwork, which enables the target and disables the currently connected
 * network. A static map caches network ids by SSID and BSSID.
 */
package app.wifi.sdk.connect.network.config;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.wifi.sdk.manager.ConfiguredNetworkLookup;
import app.wifi2.WifiEventHandler;
import app.wifi2.WifiSdkManager;
import app.wifi.connect.WifiConnectManager;
import app.wificonnect.scan.ScanResultStore;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WifiConnector {

    /**
     * Keyed by "ssid_bssid" with the unquoted SSID; within this class it is filled only from
     * connectToScanResult, which also stores -1 when addNetwork fails, and getCachedNetworkId
     * returns -1 for a missing key too.
     */
    public static final Map<String, Integer> networkIdMap = new HashMap<>();
    /**
     * Shared by every method here to derive security types, test whether a type is secured and
     * fill a configuration with the password; obtained once when the class loads.
     */
    public static final WifiConnectionHelper helper = WifiHelperFactory.getInstance().getHelper();

    /**
     * maxNum reaches removeExcessNetworks only when the scan result's security is secured, so
     * connecting to an open network never prunes saved ones.
     */
    public static int connectToScanResult(Context context, WifiManager wifiManager,
                                          ScanResult scanResult, String passwd, int maxNum) {
        String networkSecurity = helper.getSecurityFromScanResult(scanResult);

        if (helper.isSecured(networkSecurity)) {
            removeExcessNetworks(wifiManager, maxNum);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration.SSID carries the name in double quotes, e.g. MyNet becomes "MyNet";
        // the BSSID pins the configuration to that one access point.
        config.SSID = quoteSsid(scanResult.SSID);
        config.BSSID = scanResult.BSSID;

        int configResult = helper.configureNetwork(config, networkSecurity, passwd);
        // The helper's outcomes 1, 2 and 3 are remapped to return codes 3, 1 and 2 without calling
        // WifiManager; any other outcome goes on to add the filled configuration.
        switch (configResult) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;

            default:
                int id = -1;
                try {
                    // addNetwork yields the new id or -1; a NullPointerException from the call is
                    // logged and leaves id at -1, which returns 5 below.
                    id = wifiManager.addNetwork(config);
                } catch (NullPointerException e) {
                    Logger.error("AcmeSdkWifiConnecter", "Weird!! Really!! What's wrong??" + e.getMessage());
                }

                Logger.i("WiFi连接重要节点", "配置添加结果=> id:" + id);

                // The id is cached before the failure check, so a failed add stores -1 under this
                // SSID and BSSID.
                cacheNetworkId(scanResult.SSID, scanResult.BSSID, id);
                if (id == -1) {
                    return 5;
                }
                // when build.version >= android 10: WifiManager.saveConfiguration is obsolete
                if(WifiSdkHelper.isBelowAndroid10()){
                    // A false return from saveConfiguration gives 6.
                    if (!wifiManager.saveConfiguration()) {
                        return 6;
                    }
                }

                // The configuration is looked up again in the system's saved list by SSID, BSSID
                // and security, so later steps work on the stored copy; no match returns 7.
                WifiConfiguration finalWifiConfig = findMatchingConfiguration(wifiManager, config, networkSecurity);
                if (finalWifiConfig == null) {
                    return 7;
                }
                // Records the id returned by addNetwork, not the looked-up configuration's id,
                // before connecting.
                WifiEventHandler.setCurrentNetworkId(id);

                // matchBssid is true, so from Android 6 the final step calls reassociate rather
                // than reconnect.
                return connectWithConfiguration(context, wifiManager, finalWifiConfig, true);
        }
    }

    /**
     * Follows the same path as connectToScanResult, but security comes from a capabilities string,
     * and the id is neither cached nor passed to WifiEventHandler.
     */
    public static int connectToNewNetwork(Context context, WifiManager wifiManager, String ssid, String bssid,
                                          String networkSecurityKey, String passwd, int maxNum) {
        Logger.d("WiFi连接细节", "connectToNewNetwork start: " + ssid);
        String networkSecurity = helper.getSecurityFromCapabilities(networkSecurityKey);

        if (helper.isSecured(networkSecurity)) {
            removeExcessNetworks(wifiManager, maxNum);
        }
        WifiConfiguration config = new WifiConfiguration();

        config.SSID = quoteSsid(ssid);
        config.BSSID = bssid;

        int configResult = helper.configureNetwork(config, networkSecurity, passwd);
        switch (configResult) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;

            default:
                int id = -1;
                try {
                    id = wifiManager.addNetwork(config);
                    Logger.d("WiFi连接细节", "addNetwork: " + id);
                } catch (NullPointerException e) {
                    Logger.d("WiFi连接细节", "addNetwork error: " + e.getMessage());
                    Logger.error("AcmeSdkWifiConnecter", "Weird!! Really!! What's wrong??" + e.getMessage());
                }
                if (id == -1) {
                    return 5;
                }
                // Short-circuit evaluation keeps saveConfiguration from running on Android 10 and
                // above.
                if (WifiSdkHelper.isBelowAndroid10() && !wifiManager.saveConfiguration()) {
                    return 6;
                }
                WifiConfiguration finalWifiConfig = findMatchingConfiguration(wifiManager, config, networkSecurity);
                if (finalWifiConfig == null) {
                    return 7;
                }
                return connectWithConfiguration(context, wifiManager, finalWifiConfig, true);
        }
    }

    /**
     * Re-fills an existing configuration with a new password and enables it in place; a null
     * config returns 4, and otherwise the result reflects only disableAllButOne, not
     * updateNetwork.
     */
    public static int changePasswordAndConnect(Context context, WifiManager wifiManager,
                                               WifiConfiguration config, String passwd, int maxNum) {
        Logger.d("WiFi连接细节", "changePasswordAndConnect start: " + (config == null) + ", ssid: " + ((config != null) ? config.SSID : "null"));
        int result = 0;
        if (config == null) {
            result = 4;
            return result;
        }
        String networkSecurity = helper.getSecurityType(config);
        int configResult = helper.configureNetwork(config, networkSecurity, passwd);
        switch (configResult) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;

            default:
                // updateNetwork returns -1 on failure, yet the method carries on with the
                // configuration as passed in.
                int id = wifiManager.updateNetwork(config);

                // With an empty password a failed update skips this branch and goes unrecorded.
                if (id == -1 && !TextUtils.isEmpty(passwd)) {
                    // 更新wifi信息失败，尝试连接已存在的设备
                    Logger.warn("WiFi连接细节", "updateNetwork failure, trying to connect to existing network configuration");
                    // mark this connection attempt as focused
                    WifiConnectManager.getInstance().scanTracker.enabled = true;
                }

                // Enables the saved network matching by SSID and BSSID and disables the connected
                // one if it differs; true gives 0, false gives 4.
                boolean disableAll = disableAllButOne(wifiManager, config);
                Logger.d("WiFi连接细节", "disableAllButOne: " + disableAll + ", updateNetwork: " + id);

                // Uses the caller's config.networkId, not the id returned by updateNetwork.
                WifiEventHandler.setCurrentNetworkId(config.networkId);
                result = disableAll ? 0 : 4;
                break;
        }

        return result;
    }

    public static int connectWithConfiguration(Context context,
                                                final WifiManager wifiManager, WifiConfiguration config, boolean matchBssid) {
        if (WifiSdkHelper.isBelowAndroid10()) {
            int maxPriority = getMaxPriority(wifiManager);
            // One above the current highest, capped at 99999: a highest of 40 gives 41, and 99999
            // or more gives 99999; if the list cannot be read, getMaxPriority's 2046 gives 2047.
            int newPriority = (maxPriority < 99999) ? maxPriority + 1 : 99999;
            config.priority = newPriority;
            // The return of updateNetwork is ignored; the lookup below decides the outcome.
            wifiManager.updateNetwork(config);

            // When the id still resolves after the update it is enabled, returning 0 if that
            // succeeds and 4 otherwise; when it does not resolve, enableNetwork is tried and 4 returned.
            if (ConfiguredNetworkLookup.find(config.networkId, wifiManager) != null) {
                return wifiManager.enableNetwork(config.networkId, true) ? 0 : 4;
            } else {
                Logger.log("AcmeSdkWifiConnecter", "connect wifi by enableNetwork method");
                wifiManager.enableNetwork(config.networkId, true);
                return 4;
            }
        }

        // From Android 10 no priority is set here; false from connectToConfiguredNetwork maps to 9
        // and true to 0.
        boolean connectResult = connectToConfiguredNetwork(wifiManager, config, matchBssid);
        Logger.d("WiFi连接重要节点", "connectToConfiguredNetwork: " + (config != null ? config.SSID : "NULL") + ", result: " + connectResult);
        return !connectResult ? 9 : 0;
    }

    /**
     * Returns false for a null configuration or manager; otherwise true only when every step
     * through reassociate or reconnect succeeds.
     */
    public static boolean connectToConfiguredNetwork(WifiManager wifiManager,
                                                      WifiConfiguration config, boolean matchBssid) {
        if (config == null || wifiManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // for Android Marshmallow (6) and up
            return disableAllButOne(wifiManager, config)
                    && (matchBssid ? wifiManager.reassociate() : wifiManager.reconnect());
        }

        // the rest is for Android < Marshmallow:
        int maxPriority = getMaxPriority(wifiManager) + 1;
        if (maxPriority > 99999) { // renumber all priorities once the upper limit is exceeded
            // reassignPriorities renumbers all saved networks 0 to n-1 in priority order and
            // returns n, which becomes the top priority; the target is then fetched again from the
            // renumbered list.
            maxPriority = reassignPriorities(wifiManager);
            config = findMatchingConfiguration(wifiManager, config, null);
            if (config == null) {
                return false;
            }
        }
        config.priority = maxPriority; // set highest priority to current config
        // The id from updateNetwork, not config.networkId, is what gets enabled; disableOthers is
        // false because disableAllButOne handles the rest afterwards.
        int networkId = wifiManager.updateNetwork(config);
        if (networkId == -1) {
            return false;
        }
        if (!wifiManager.enableNetwork(networkId, false)) {
            return false;
        }
        if (!wifiManager.saveConfiguration()) {
            return false;
        }
        // Re-read after saving so disableAllButOne matches against the stored copy.
        config = findMatchingConfiguration(wifiManager, config, null);

        return config != null && disableAllButOne(wifiManager, config)
                && (matchBssid ? wifiManager.reassociate() : wifiManager.reconnect());
    }

    /**
     * A saved network matches by SSID plus an equal BSSID, or a saved BSSID that is empty or
     * "any"; if several match, the last in list order is used. A non-matching network is touched
     * only when it is the one currently connected. True only when a match exists and enableNetwork
     * with disableOthers true succeeds; a null or empty list or a null config returns false.
     */
    public static boolean disableAllButOne(WifiManager wifiManager, WifiConfiguration config) {
        List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
        Logger.d("WiFi连接细节", "disableAllButOne start: " + Thread.currentThread());
        boolean result = false;
        if (configList != null && config != null && !configList.isEmpty()) {
            WifiConfiguration chosenConfig = null;
            WifiInfo info = wifiManager.getConnectionInfo();
            for (WifiConfiguration currentConfig : configList) {
                if (ObjectUtil.equalsSafe(config.SSID, currentConfig.SSID) // check both SSID
                        && (ObjectUtil.equalsSafe(config.BSSID, currentConfig.BSSID) // and BSSID
                        || TextUtils.isEmpty(currentConfig.BSSID)
                        || "any".equals(currentConfig.BSSID))) {
                    chosenConfig = currentConfig; // we assume that there would be at most one with that criteria
                } else if (info != null && info.getNetworkId() == currentConfig.networkId) {
                    boolean isDisable = wifiManager.disableNetwork(currentConfig.networkId);
                    Logger.d("WiFi连接细节", "disableNetwork: " + currentConfig.SSID + ", " + isDisable);
                    // disconnect the current Wifi connection when it could not be disabled.
                    if(!isDisable) {
                        try {
                            wifiManager.disconnect();
                            // Blocks the calling thread for 200 ms; any exception from disconnect
                            // or the sleep is printed and the loop goes on.
                            Thread.sleep(200L); // 确认中断
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (chosenConfig != null) {
                Logger.d("WiFi连接细节", "before enableNetwork: " + chosenConfig.SSID);
                result = wifiManager.enableNetwork(chosenConfig.networkId, true);
                Logger.d("WiFi连接细节", "enableNetwork: " + chosenConfig.SSID + ", " + result);
            }
        }

        return result;
    }

    /**
     * Removes lower-priority secured networks from the {@code WifiManager}.
     *
     * @param wifiManager The {@code WifiManager}.
     * @param maxNumberOfNetworksToSave The count of secured networks, taken from the
     *                                  highest priority down, at which removal begins.
     * @return Whether the network configurations were saved successfully. Note that
     * failing to save the configurations does not necessarily mean that
     * the {@code WifiConfiguration}s were not removed.
     */
    public static boolean removeExcessNetworks(
            WifiManager wifiManager, int maxNumberOfNetworksToSave) {
        boolean saveConfiguration = false;
        List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
        if (configList == null) {
            // A null list is treated as nothing to remove.
            return true;
        }
        // The sort is ascending by priority, so walking from the end visits the highest priority
        // first.
        sortByPriority(configList);
        int numOfWifis = 0;
        for (int i = configList.size() - 1; i >= 0; i--) { // count from highest priority; the lower ones past the limit are removed

            WifiConfiguration config = configList.get(i);

            String networkSecurity = helper.getSecurityType(config);
            // Only secured networks count; with a limit of 3 and five secured networks, the counts
            // 1 and 2 are kept and counts 3, 4 and 5 are removed, so two survive.
            if (helper.isSecured(networkSecurity) && ++numOfWifis >= maxNumberOfNetworksToSave) {
                wifiManager.removeNetwork(config.networkId);
                saveConfiguration = true;
            }
        }
        
        // True when nothing was removed or on Android 10 and above; otherwise the result of
        // saveConfiguration.
        return !saveConfiguration || !WifiSdkHelper.isBelowAndroid10() || wifiManager.saveConfiguration();
    }

    /** returns max priority found, 0 or greater, or 2046 when the list cannot be read */
    public static int getMaxPriority(WifiManager wifiManager) {
        // Starting at 0 means negative priorities never lower the result; any exception, including
        // a null list from getConfiguredNetworks, returns the fixed 2046 instead.
        int maxPriority = 0;
        try {
            Iterator iterator = wifiManager.getConfiguredNetworks().iterator();

            while(iterator.hasNext()) {
                WifiConfiguration config = (WifiConfiguration)iterator.next();
                if(config.priority > maxPriority) {
                    maxPriority = config.priority;
                }
            }
        } catch (Exception e) {
            return 2046;
        }

        return maxPriority;
    }

    /**
     * Sorts saved networks ascending and gives each its index as priority, keeping their order;
     * four networks become 0, 1, 2 and 3, and 4 is returned as the next free priority.
     */
    public static int reassignPriorities(WifiManager wifiManager) {
        List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
        sortByPriority(configList);
        int size = configList.size();
        for (int i = 0; i < size; i++) {
            WifiConfiguration config = configList.get(i);
            config.priority = i; // beginning from lowest priority
            wifiManager.updateNetwork(config);
        }
        if(WifiSdkHelper.isBelowAndroid10()){
            wifiManager.saveConfiguration();
        }
        return size;
    }

    public static void sortByPriority(List<WifiConfiguration> configurations) {
        if (configurations == null) {
            return;
        }
        Collections.sort(configurations, new Comparator<WifiConfiguration>() {
            @Override
            public int compare(WifiConfiguration config1, WifiConfiguration config2) {
                if (config1 == null || config2 == null) {
                    return 0;
                }
                // Subtraction gives ascending order; null entries compare equal, and the stable
                // sort keeps them in place relative to their neighbours.
                return config1.priority - config2.priority;
            }

        });
    }

    public static int getCachedNetworkId(String ssid, String bssid) {
        // Joins the parts with an underscore, e.g. Home and aa:bb:cc:dd:ee:ff give
        // Home_aa:bb:cc:dd:ee:ff; a null part becomes the text null.
        String key = ssid + "_" + bssid;
        Integer networkId = networkIdMap.get(key);
        if (networkId != null) {
            return networkId;
        }
        return -1;
    }
    public static void cacheNetworkId(String ssid, String bssid, int networkId) {
        String key = ssid + "_" + bssid;
        networkIdMap.put(key, networkId);
    }


    /** Wraps the SSID in double quotes for the Android API. */
    public static String quoteSsid(String ssid) {
        // A null SSID becomes the quoted text null, so the result always has at least two
        // characters.
        return ("\"" + ssid + "\"");
    }

    /**
     * 获取以前同名的WIFI配置信息
     */
    public static WifiConfiguration findExistingConfiguration(WifiManager wm, ScanResult scanResult, String ns) {
        android.net.wifi.WifiConfiguration wifiConfiguration = null;

        // Quoted to compare against stored SSIDs, which carry the quotes.
        String ssid = quoteSsid(scanResult.SSID);

        if (ssid.length() == 0) {
            return wifiConfiguration;
        }

        String bssid = scanResult.BSSID;
        if (bssid == null) {
            return wifiConfiguration;
        }


        // Without a given security type, one is derived from the scan result.
        if (ns == null) {
            ns = helper.getSecurityFromScanResult(scanResult);
        }


        // The list comes from WifiSdkManager rather than straight from the WifiManager.
        List<WifiConfiguration> configList = WifiSdkManager.getInstance().getConfiguredNetworks(wm);
        if (configList == null) {
            return wifiConfiguration;
        }
        try {
            for (android.net.wifi.WifiConfiguration webConfiguration : configList) {
                if (webConfiguration == null) {
                    continue;
                }

                // 必须是相同的SSID
                if (!ssid.equals(webConfiguration.SSID)) {
                    continue;
                }

                // webConfiguration.BSSID 如果是为空或是any再进入判断
                boolean stageTwoPass = ((null != webConfiguration.BSSID) && !bssid.equals(webConfiguration.BSSID) && !webConfiguration.BSSID.equals("any")) ? false : true;
                if (!stageTwoPass) {
                    //此时就可能出现bssid 不同时，但是实际是存在于stanMap中的。

                    Map<String, List<ScanResult>> stanMap = ScanResultStore.getInstance().getResultsBySsid();
                    if (null != stanMap && !stanMap.isEmpty()) {

                        List<ScanResult> scan_wifiList = stanMap.get(scanResult.SSID);
                        if (ListUtils.isNotEmpty(scan_wifiList)) {
                            for (ScanResult sscan : scan_wifiList) {
                                if (webConfiguration.BSSID.equals(sscan.BSSID)) {
                                    stageTwoPass = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                // 必须是相同的BSSID
                if (!stageTwoPass) {
                    continue;
                }

                // Security types must match exactly; the first configuration passing every check
                // is returned, and any Throwable during the loop ends it with null.
                String ns2 = helper.getSecurityType(webConfiguration);
                if (ns.equals(ns2)) {
                    return webConfiguration;
                }
            }
        } catch (Throwable rte) {

        }
        return wifiConfiguration;
    }

    /**
     * 获取以前相同的Wifi设置信息
     */
    public static WifiConfiguration findMatchingConfiguration(WifiManager wm, WifiConfiguration targetConfig, String ns) {
        WifiConfiguration wifiConfiguration = null;

        // SSIDs are compared as stored, so targetConfig.SSID must already be quoted.
        if (targetConfig == null) {
            return wifiConfiguration;
        }
        String ssid = targetConfig.SSID;
        if (ssid.length() == 0) {
            return wifiConfiguration;
        }

        String bssid = targetConfig.BSSID;
        if (null == ns) {
            ns = helper.getSecurityType(targetConfig);
        }

        List<WifiConfiguration> configList = wm.getConfiguredNetworks();
        if (configList == null) {
            return wifiConfiguration;
        }
        for (WifiConfiguration existingConfig : configList) {

            if (null == existingConfig) {
                continue;
            }

            if (null == existingConfig.SSID) {
                continue;
            }

            // 必须是相同的SSID
            if (!ssid.equals(existingConfig.SSID)) {
                continue;
            }

            // 必须是相同的BSSID
            //existingConfig.BSSID 如果是为空或是any再进入判断
            if ((null != existingConfig.BSSID) && (null != bssid) && !bssid.equals(existingConfig.BSSID) && !"any".equals(existingConfig.BSSID)) {
                continue;
            }

            // A passed-in ns wins over the target's own security type; the first full match in
            // list order is returned.
            if (ns.equals(helper.getSecurityType(existingConfig))) {
                return existingConfig;
            }
        }

        return wifiConfiguration;
    }

    public static WifiConfiguration findMatchingConfigurationForSsid(WifiManager wifiManager,
                                  String ssid, String bssid, String networkSecurityKey, String networkSecurity) {
        // Takes an unquoted SSID and quotes it; a null bssid returns null at once.
        ssid = quoteSsid(ssid);
        if (ssid.length() == 0) {
            return null;
        }
        if (bssid == null) {
            return null;
        }
        // A given security type is used as is; otherwise it is derived from the capabilities
        // string.
        networkSecurity = (networkSecurity != null) ? networkSecurity :
                helper.getSecurityFromCapabilities(networkSecurityKey);

        List<WifiConfiguration> matchingConfigs = wifiManager.getConfiguredNetworks();

        if (matchingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : matchingConfigs) {
            // A saved BSSID of null or "any" matches any bssid; a saved entry with a null SSID
            // just fails the equals check.
            if (ssid.equals(existingConfig.SSID) &&
                    (existingConfig.BSSID == null || bssid.equals(existingConfig.BSSID) || existingConfig.BSSID.equals("any")) &&
                    networkSecurity.equals(helper.getSecurityType(existingConfig))) {
                return existingConfig;
            }
        }
        return null;
    }
}
