/*
 * Records a password that failed for an access point, identifying the point by its ssid and bssid.
 */
package app.wifi.model;

import app.util2.ObjectUtil;

import java.util.Arrays;

public class ErrorAccessPoint {
    public String ssid;
    public String bssid;
    public String errorPassword;

    public String getErrorPassword() {
        return errorPassword;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ErrorAccessPoint) {
            ErrorAccessPoint ap = (ErrorAccessPoint) obj;
            // errorPassword is ignored, so two records for one network with different wrong
            // passwords are equal, and hashCode, built from the same two fields, stays consistent
            // with this.
            if (ObjectUtil.equalsSafe(ap.ssid, ssid) && ObjectUtil.equalsSafe(ap.bssid, bssid)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode treats a null field as 0, so a null ssid or bssid does not throw here.
        return Arrays.hashCode(new Object[]{ssid, bssid});
    }

    @Override
    public String toString() {
        return "ErrorAccessPoint{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", errorPassword='" + errorPassword + '\'' +
                '}';
    }
}
