/*
 * Holds a rank set at construction plus an access point and SSID assigned later.
 */
package app.wifi.apk;

import com.galsanix.www.wificonnect.AccessPoint;

public class ApEntry {

    public int rank;
    public AccessPoint accessPoint;
    public String ssid;

    public ApEntry(int rank) {
        this.rank = rank;
    }
}
