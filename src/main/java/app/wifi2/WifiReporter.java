/*
 * Sends the given Wi-Fi report through WiFiRequests to a fixed endpoint with the app context, and
 * release switches the shared API configuration to its secondary host.
 */
package app.wifi2;

import app.wifi.WiFiRequests;
import app.config2.ApiConfig;

import com.galsanix.www.interactive.been.ReportWiFis;

public class WifiReporter {

    public static WifiReporter INSTANCE = new WifiReporter();

    public static WifiReporter getInstance() {
        return INSTANCE;
    }

    public void reportWiFis(ReportWiFis mReportWiFis){
        WiFiRequests.reportWiFisSilently(WifiSdkManager.getAppContext(), "https://opensdk.vendor.example/api/21015", 1, mReportWiFis);
    }

    public void release() {
        ApiConfig.getInstance().enableSecondaryHost();
    }
}
