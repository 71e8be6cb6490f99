/*
 * Marker interface with no methods, so WiFiContext can hold callbacks of any WiFi kind.
 */
package app.wifi.callback;

public interface WiFiCallbackBase {
}
