package app.wificonnect.callback;

import com.galsanix.www.wificonnect.wificonnect.model.CodeMsgEntity;

import app.wifi.callback.WiFiCallbackBase;

/**
 * Progress of a Wi-Fi connection, as WifiEventHandler reports it. The plain methods are about the
 * access point being connected, the WithSSID variants about another network.
 */
public interface WiFiConnectCallback extends WiFiCallbackBase {
    void onWiFiAssociating();

    void onWiFiAssociatingWithSSID(String ssid);

    void onWiFiAssociated();

    void onWiFiAssociatedWithSSID(String ssid);

    void onWiFiAuthenticating();

    void onWiFiAuthenticatingWithSSID(String ssid);

    void onWiFiAuthenticatingCompleted();

    void onWiFiAuthenticatingCompletedWithSSID(String ssid);

    void onWiFiHandshake();

    void onWiFiHandshakeWithSSID(String ssid);

    void onWiFiAuthenticatingError();

    void onWiFiAuthenticatingErrorWithSSID(String ssid);

    void onWiFiObtainingIpAddr();

    void onWiFiConnectSuccess();

    void onWiFiConnectSuccessWithSSID(String ssid);

    void onWiFiConnectFailure(CodeMsgEntity entity);

    void onWiFiDisconnected();
}
