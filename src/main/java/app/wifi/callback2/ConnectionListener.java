/*
 * Callback with one notification each for connecting, connected and disconnected.
 */
package app.wifi.callback2;

public interface ConnectionListener {
    void onConnecting();

    void onConnected();

    void onDisconnected();
}
