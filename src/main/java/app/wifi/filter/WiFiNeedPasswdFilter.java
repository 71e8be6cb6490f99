/*
 * Splits access points into those the device can join now and those that still need a password,
 * and tags each secured one with a connect method. A network counts as joinable when it is
 * configured, open, or has a cloud password for its SSID in AccessPointCache.
 */
package app.wifi.filter;

import com.galsanix.www.wificonnect.AccessPoint;

import app.wifi.cache.AccessPointCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 根据密码 过滤器
 */

public class WiFiNeedPasswdFilter extends WiFiFilter {

    public WiFiNeedPasswdFilter(String name) {
        super(name);
    }

    @Override
    public HashMap<String, ArrayList<AccessPoint>> filter(ArrayList<AccessPoint> appList) {
        HashMap<String, ArrayList<AccessPoint>> resultMap = new HashMap<>();
        ArrayList<AccessPoint> canConnectWiFi = new ArrayList<>();
        ArrayList<AccessPoint> needPasswdWiFi = new ArrayList<>();

        // Both keys are always present, even when a group ends up empty.
        resultMap.put("CanConnectWiFi", canConnectWiFi);
        resultMap.put("NeedPasswdWiFi", needPasswdWiFi);

        for (final AccessPoint accessPoint : appList) {
            // Neither configured nor open and no cloud password: marked method 2 and grouped as
            // needing a password.
            if (!(accessPoint.isConfigured() || accessPoint.isOpenNetwork()) &&
                    !AccessPointCache.getInstance().hasCloudPassword(accessPoint.getSSID())) {
                accessPoint.setmConnectMethod(2);
                needPasswdWiFi.add(accessPoint);

            } else {
                // Reaching this branch while neither configured nor open means a cloud password
                // was found. Configured or open networks keep whatever connect method they already
                // had.
                if (!(accessPoint.isConfigured() || accessPoint.isOpenNetwork())) {
                    accessPoint.setmConnectMethod(3); // unlocked by its cloud password
                }
                canConnectWiFi.add(accessPoint);
            }
        }
        return resultMap;
    }

    @Override
    public String getName() {
        return super.getName();
    }
}
