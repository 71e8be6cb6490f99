/*
 * Hands out a WiFiSignalEnhanceInfo for any SSID/BSSID pair, kept in an SSID-then-BSSID map. The
 * first time a pair is asked for and nothing can be reused, it makes a value with random signal
 * and speed figures from RandomDelay and stores it. Later calls for the same pair then return the
 * same numbers.
 */
package app.wifi.manager2;

import com.quamenia.wifipartner.extra.WiFiSignalEnhanceInfo;

import app.wifi.portal.util.RandomDelay;

public class SignalEnhanceCache {

    /**
     *     ssid     bssid     value
     *      ssid1
     *             bssid1     extraInfo1
     *             bssid2     extraInfo2
     *
     *      ssid2
     *             bssid1     extraInfo1
     *             bssid2     extraInfo2
     */
    public android.support.v4.util.ArrayMap<String, android.support.v4.util.ArrayMap<String, WiFiSignalEnhanceInfo>> entries = null;

    public SignalEnhanceCache() {
        entries = new android.support.v4.util.ArrayMap<>();
    }

    public WiFiSignalEnhanceInfo getOrCreate(String name, String address, boolean includeFirst) {
        if (entries == null) return null;
        if (entries.containsKey(name)) {
            WiFiSignalEnhanceInfo chart = entries.get(name).get(address);
            if (chart != null) {
                return chart;
            }
            // 如果没有这个地址的数据，给它一个数据源中的默认数据
            if (includeFirst && entries.get(name).size() > 0) {
                // With includeFirst true, a new BSSID under a known SSID reuses a sibling's value,
                // and nothing is stored under the new address.
                return entries.get(name).valueAt(0);

            }

            WiFiSignalEnhanceInfo newInfo = new WiFiSignalEnhanceInfo();
            newInfo.mSignalEnhance = RandomDelay.randomShortDelay();
            newInfo.mSpeedEnhance = RandomDelay.randomLongDelay();
            // A non-empty inner map reaches this point only when includeFirst is false. An empty
            // inner map is replaced by a fresh one holding just this address.
            if (entries.get(name).size() > 0) {
                entries.get(name).put(address, newInfo);
            } else {
                android.support.v4.util.ArrayMap<String, WiFiSignalEnhanceInfo> map = new android.support.v4.util.ArrayMap<>();
                map.put(address, newInfo);
                entries.put(name, map);
            }
            return newInfo;
        }

        // An unknown SSID always gets a new random value, stored in a new inner map.
        WiFiSignalEnhanceInfo newInfo = new WiFiSignalEnhanceInfo();
        newInfo.mSignalEnhance = RandomDelay.randomShortDelay();
        newInfo.mSpeedEnhance = RandomDelay.randomLongDelay();

        android.support.v4.util.ArrayMap<String, WiFiSignalEnhanceInfo> map = new android.support.v4.util.ArrayMap<>();
        map.put(address, newInfo);
        entries.put(name, map);
        return newInfo;
    }
}
