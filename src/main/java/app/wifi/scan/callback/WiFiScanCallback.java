/*
 * Listener for scan outcomes, either grouped access points or an error type, each tagged with a
 * wakeUpId.
 */
package app.wifi.scan.callback;

import com.galsanix.www.wificonnect.AccessPoint;
import com.galsanix.www.wificonnect.wifiscan.constant.WiFiScanErrorType;

import app.wifi.callback.WiFiCallbackBase;

import java.util.ArrayList;
import java.util.HashMap;

public interface WiFiScanCallback extends WiFiCallbackBase {
    /**
     * @param accessPoints 按分类键值对存储的WiFi扫描结果
     */
    void onScanResult(HashMap<String, HashMap<String, ArrayList<AccessPoint>>> accessPoints, int wakeUpId);

    void onScanError(WiFiScanErrorType errorType, int wakeUpId);
}
