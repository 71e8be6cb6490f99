/*
 * Keeps WiFiExtraInfo objects in a two-level map, first by SSID and then by BSSID. put2 creates
 * the inner map on first use. get2 reads an entry back and, when asked, falls back to another
 * entry stored under the same SSID if the exact BSSID is missing.
 */
package app.wifi.manager2;

import com.quamenia.wifipartner.extra.WiFiExtraInfo;

public class ExtraInfoCache {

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
    public android.support.v4.util.ArrayMap<String, android.support.v4.util.ArrayMap<String, WiFiExtraInfo>> entries = null;

    public ExtraInfoCache() {
        entries = new android.support.v4.util.ArrayMap<>(5);
    }

    public WiFiExtraInfo get2(String name, String address, boolean includeFirst) {
        if (entries == null) return null;
        if (entries.containsKey(name)) {
            WiFiExtraInfo chart = null;
            try {
                // Any exception while reading the inner map, such as a null inner map, counts as
                // no exact match rather than reaching the caller.
                chart = entries.get(name).get(address);
            } catch (Throwable ignored) {
            }
            if (chart != null) {
                return chart;
            }
            // 如果没有这个地址的数据，给它一个数据源中的默认数据
            if (includeFirst && entries.get(name).size() > 0) {
                // ArrayMap keeps keys ordered by hash, so with bssid1 and bssid2 stored, a lookup
                // of bssid3 returns whichever of them sorts first, not necessarily the first one
                // inserted.
                return entries.get(name).valueAt(0);

            }
            return null;
        }

        return null;
    }

    public void put2(String name, String address, WiFiExtraInfo info) {
        if (entries == null) return;

        // ssid相关的所有数据
        if (!entries.containsKey(name)) {
            entries.put(name, new android.support.v4.util.ArrayMap<String, WiFiExtraInfo>(1));
        }
        if (entries.get(name) == null)
            return;

        entries.get(name).put(address, info);
    }
}
