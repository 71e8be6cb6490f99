/*
 * Base filter that turns a list of access points into named groups, as a map from group name to
 * list. Subclasses override filter, and each filter carries a name.
 */
package app.wifi.filter;

import com.galsanix.www.wificonnect.AccessPoint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wi-Fi过滤器：
 * 每一个过滤器都返回 分类名称 ---> Wi-Fi列表 键值对
 */

public abstract class WiFiFilter {
    public String name = "WiFiFilter";

    public WiFiFilter() {
    }

    /**
     * 默认所有wifi都是匹配满足条件的结果
     */
    public HashMap<String, ArrayList<AccessPoint>> filter(ArrayList<AccessPoint> appList) {
        // The caller's list is stored itself, not a copy, under the single key "AllWiFi".
        HashMap<String, ArrayList<AccessPoint>> classifiedResult = new HashMap<>();
        classifiedResult.put("AllWiFi", appList);
        return classifiedResult;
    }

    public String getName() {
        return name;
    }

    public WiFiFilter(String name) {
        this.name = name;
    }
}
