/*
 * Wraps one AccessPoint set at construction, exposed both as a public field and through a getter.
 */
package app.wifi.holder;

import com.galsanix.www.wificonnect.AccessPoint;

public class AccessPointHolder {
    public AccessPoint accessPoint;

    public AccessPointHolder(AccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }

    public AccessPoint getAccessPoint() {
        return accessPoint;
    }
}
