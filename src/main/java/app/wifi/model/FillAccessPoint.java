/*
 * Holds a password filled in for an access point, plus a flag for whether it was reported, with
 * identity defined by ssid and bssid.
 */
package app.wifi.model;

import android.text.TextUtils;

import java.util.Arrays;

public class FillAccessPoint {

    public String ssid;
    public String bssid;
    public String fillPassword;
    public boolean hasReport;

    public String getBssid() {
        return bssid;
    }

    public String getFillPassword() {
        return fillPassword;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }


        if (obj instanceof FillAccessPoint) {
            final FillAccessPoint ap = (FillAccessPoint) obj;

            boolean equalSsid = false;
            boolean equalBssid = false;

            // Equality needs a non-empty ssid and bssid on the other object, so two distinct
            // instances with an empty or null ssid never compare equal, even when their bssids
            // match.
            if (!TextUtils.isEmpty(ap.ssid) && ap.ssid.equals(this.ssid)) {
                equalSsid = true;
            }

            if (!TextUtils.isEmpty(ap.bssid) && ap.bssid.equals(this.bssid)) {
                equalBssid = true;
            }

            if (equalSsid && equalBssid) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash covers the same two fields as equals and ignores fillPassword and hasReport, so
        // equal objects hash alike.
        return Arrays.hashCode(new Object[]{ssid, bssid});
    }

    @Override
    public String toString() {
        return "FillAccessPoint{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", fillPassword='" + fillPassword + '\'' +
                ", hasReport='" + hasReport + '\'' +
                '}';
    }
}
