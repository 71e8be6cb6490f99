/*
 * Wraps one AccessPoint in a public field set by the constructor.
 */
package app.wifi.holder;

import com.galsanix.www.wificonnect.AccessPoint;

public class AccessPointRef {
    public AccessPoint accessPoint;

    public AccessPointRef(AccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }
}
