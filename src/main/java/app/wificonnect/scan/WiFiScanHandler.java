package app.wificonnect.scan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.galsanix.www.wificonnect.AccessPoint;

import app.wifi.filter.WiFiFilter;
import app.wifi.result.FilteredScanResult;
import app.wifi.result.RawScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Turns a raw scan (message 8) into access points, one per SSID with its strongest signal, and
 * classifies them with each filter of the scan manager that asked (message 7). It also keeps the
 * last scan in ScanResultStore and ScanResultCache.
 */
public class WiFiScanHandler {
    private final Context context;

    public WiFiScanHandler(Context context) {
        this.context = context;
    }

    public FilteredScanResult handle(RawScanResult raw, WifiScanManager manager) {
        List<ScanResult> results = raw.scanResults == null ? new ArrayList<ScanResult>()
                : new ArrayList<>(raw.scanResults);
        ScanResultStore.getInstance().groupBySsid(results);
        LinkedHashMap<String, AccessPoint> bySsid = new LinkedHashMap<>();
        for (ScanResult result : results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            AccessPoint known = bySsid.get(result.SSID);
            if (known == null || result.level > known.getOriginalSignalLevel()) {
                bySsid.put(result.SSID, new AccessPoint(result));
            }
        }
        ArrayList<AccessPoint> accessPoints = new ArrayList<>(bySsid.values());
        for (AccessPoint accessPoint : accessPoints) {
            accessPoint.isConfigured(context);
        }
        HashMap<String, HashMap<String, ArrayList<AccessPoint>>> classified = new HashMap<>();
        List<WiFiFilter> filters = manager == null ? null : manager.getScanListeners();
        if (filters != null) {
            for (WiFiFilter filter : filters) {
                classified.put(filter.getName(), filter.filter(new ArrayList<>(accessPoints)));
            }
        }
        ScanResultCache.getInstance().refresh(classified);
        return new FilteredScanResult(7, raw.contextHashCode, classified, raw.type);
    }
}
