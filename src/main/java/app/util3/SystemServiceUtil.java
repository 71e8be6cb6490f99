/*
 * Fetches the clipboard and Wi-Fi system services from the application context and casts them to
 * their manager types.
 */
package app.util3;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.quamenia.wifipartner.App;

public class SystemServiceUtil {
    public static ClipboardManager getClipboardManager() {
        return (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static WifiManager getWifiManager() {
        return (WifiManager) App.getInstance().getSystemService(Context.WIFI_SERVICE);
    }
}
