/*
 * Wi-Fi state listener with one method for each state: enabling, enabled, disabling, disabled and
 * unknown.
 */
package g.x.a.callbacks;

import app.wifi.callback.WiFiCallbackBase;

public interface WifiStateCallback extends WiFiCallbackBase {
    public void onWifiStateEnabling();

    public void onWifiStateEnabled();

    public void onWifiStateDisabling();

    public void onWifiStateUnknown() ;

    public void onWifiStateDisabled() ;
}
