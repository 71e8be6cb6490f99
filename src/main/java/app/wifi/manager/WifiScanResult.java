/*
 * Holds one scan's access points, split into a directly connectable list and a password-needed
 * list. Both are rebuilt from a two-level map of group name to category name to list. update
 * stores the map and refills both lists from its CanConnectAndNeedPasswdWiFiFilter group. Each
 * fill clears its list first, so a missing category leaves that list empty.
 */
package app.wifi.manager;

import com.galsanix.www.wificonnect.AccessPoint;

import app.util3.WifiScanState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiScanResult {
    public List<AccessPoint> canConnectList = new ArrayList<>();
    public List<AccessPoint> needPasswordList = new ArrayList<>();
    public HashMap<String, HashMap<String, ArrayList<AccessPoint>>> categorized;
    public WifiScanResult() {

    }

    /**
     * Returns the first point whose SSID equals ssid, or null for a null or empty list or when
     * nothing matches; ssid itself must not be null.
     */
    public static AccessPoint findBySsid(List<AccessPoint> points, String ssid) {
        if(points == null || points.isEmpty()) return null;
        for (AccessPoint point : points) {
            if (ssid.equals(point.getSSID())) {
                return point;
            }
        }
        return null;
    }

    public List<AccessPoint> getCanConnectList() {
        return canConnectList;
    }

    public List<AccessPoint> getNeedPasswordList() {
        return needPasswordList;
    }

    public final void fillCanConnect(HashMap<String, ArrayList<AccessPoint>> canConnect) {
        canConnectList.clear();
        if(canConnect.containsKey("CanConnectWiFi")) {
            List<AccessPoint> list = canConnect.get("CanConnectWiFi");
            canConnectList.addAll(list);
            // WifiScanState receives the map's own list, not the copy held in canConnectList.
            WifiScanState.getInstance().accessPoints = list;
        }
    }

    public void update(HashMap<String, HashMap<String, ArrayList<AccessPoint>>> categorized) {
        this.categorized = categorized;
        fillCanConnect(categorized.get("CanConnectAndNeedPasswdWiFiFilter"));
        fillNeedPassword(categorized.get("CanConnectAndNeedPasswdWiFiFilter"));
    }

    public final void fillNeedPassword(HashMap<String, ArrayList<AccessPoint>> needPasswd) {
        needPasswordList.clear();
        if(needPasswd.containsKey("NeedPasswdWiFi")) {
            List<AccessPoint> list = needPasswd.get("NeedPasswdWiFi");
            needPasswordList.addAll(list);
        }

    }

}
