/*
 * Listener for a single Wi-Fi connection attempt, with a start event and four outcome events.
 */
package app.wifi.connect.callback;

import app.wifi.callback.WiFiCallbackBase;

public interface WiFiConnectCallback extends WiFiCallbackBase {
    void onStart();

    void onSuccess();

    void onFailure();

    void onTimeout();

    void onPasswordError();
}
