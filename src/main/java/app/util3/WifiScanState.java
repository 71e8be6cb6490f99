/*
 * Holds Wi-Fi scan and connection state in a lazily created shared instance. It keeps the last
 * network, scan and connect flags, counters and timestamp lists, and a string map of extras that
 * is created on first use.
 */
package app.util3;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.bean.MyGuardApBean;

import java.util.ArrayList;
import java.util.List;

public class WifiScanState {
    public static WifiScanState instance;

    public String lastSsid = "";
    public String lastBssid = "";

    public boolean scanning = false;
    public boolean connecting = false;
    public ArrayMap<String, String> extras;
    public MyGuardApBean guardAp;

    public int retryCount = 1;
    public List<AccessPoint> accessPoints;
    public boolean initialized;
    public ArrayList<Long> connectTimes = new ArrayList<>();
    public ArrayList<Long> disconnectTimes = new ArrayList<>();
    public boolean autoConnect = true;
    public int successCount = 0;
    public int failCount = 0;
    public int timeoutCount = 0;
    public int cancelCount = 0;
    /** 1 while the discover tab has menus to point at, else 0. */
    public int discoverBadge = 0;

    public static WifiScanState getInstance() {
        if (instance == null) {
            instance = new WifiScanState();
        }
        return instance;
    }
    /**
     * A missing key comes back as "", never null.
     */
    public String getExtra(String paramString) {
        if (this.extras == null)
            this.extras = new ArrayMap<String, String>();
        String str = this.extras.get(paramString);
        if (str == null)
            str = "";
        return str;
    }

    /**
     * Stores a non-empty value, or any value when the current one is empty, so an empty value
     * never replaces a non-empty one. For example, with "a" set to "x", putExtra("a","") keeps
     * "x", but putExtra("a","y") stores "y".
     */
    public void putExtra(String paramString1, String paramString2) {
        if (this.extras == null)
            this.extras = new ArrayMap<String, String>();
        if (!TextUtils.isEmpty(paramString2) || TextUtils.isEmpty(getExtra(paramString1)))
            this.extras.put(paramString1, paramString2);
    }
}
