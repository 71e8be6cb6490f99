package app.report;

import com.galsanix.www.interactive.been.WiFiConnectFeedback;
import com.quamenia.wifipartner.App;

import app.util3.DeviceInfo;
import app.util3.LoginHelper;
import app.wifi.WiFiRequests;

/**
 * Tells the Wi-Fi key server that this device connected to a hotspot; a report that cannot be
 * sent is kept and sent again when the network comes back (ConnectivityReceiver).
 */
public final class ConnectReporter {

    private ConnectReporter() {
    }

    /**
     * @param password the password used, or null when none is to be shared
     */
    public static void report(String ssid, String bssid, String password) {
        WiFiConnectFeedback feedback = new WiFiConnectFeedback();
        feedback.uid = LoginHelper.getUid();
        feedback.imei = DeviceInfo.getInstance().getDeviceId();
        feedback.status = "1";
        feedback.ssid = ssid;
        feedback.bssid = bssid;
        feedback.password = password;
        WiFiRequests.sendConnectFeedback(App.appContext, feedback);
    }
}
