package app.wifi.callback;

import com.galsanix.www.interactive.been.WiFiOccupy;

import java.util.List;

/**
 * WiFi 占用回调
 *
 */
public interface WiFiOccupyCallback extends WiFiCallbackBase {

    /**
     * WiFi 占用列表
     */
    public void onOccupiedList(List<WiFiOccupy> wiFiOccupies);

    /**
     * WiFi 占用详情
     */
    public void onOccupyDetail(String ssid, String bssid, List<WiFiOccupy> wiFiOccupies);
}
