/*
 * Groups one scan's results by network name and keeps the list it was last given alongside the
 * grouped map. getInstance returns a single shared instance, created eagerly.
 */
package app.wificonnect.scan;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import app.util2.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanResultStore {
    public static ScanResultStore instance = new ScanResultStore();
    public List<ScanResult> results;
    public Map<String, List<ScanResult>> resultsBySsid;

    public static ScanResultStore getInstance() {
        return instance;
    }

    public Map<String, List<ScanResult>> getResultsBySsid() {
        return resultsBySsid;
    }

    /**
     * Replaces both fields on every call. Results with a null or empty SSID are left out of the
     * map, and each group keeps the input order. For SSIDs "A", "", "A" the map is {"A": [first,
     * third]}.
     */
    public void groupBySsid(List<ScanResult> resultList) {
        results = resultList;
        // A new map is built on each call, so a caller still holding the map from an earlier call
        // keeps that older grouping.
        resultsBySsid = new HashMap<>();
        if (ListUtils.isNotEmpty(results)) {
            for (ScanResult result: results) {
                if (!TextUtils.isEmpty(result.SSID)) {
                    if (resultsBySsid.get(result.SSID) == null) {
                        resultsBySsid.put(result.SSID, new ArrayList<ScanResult>());
                    }
                    resultsBySsid.get(result.SSID).add(result);
                }
            }
        }
    }

}
