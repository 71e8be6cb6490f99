/*
 * Returns the Wi-Fi system service from the application context, cast to WifiManager.
 */
package app.util3;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.quamenia.wifipartner.App;

public class WifiUtil {
    public static WifiManager getWifiManager() {
        return (WifiManager) App.getInstance()
                .getSystemService(Context.WIFI_SERVICE);
    }
}
