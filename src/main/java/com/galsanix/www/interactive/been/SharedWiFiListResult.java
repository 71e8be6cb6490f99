/*
 * Plain holder for one access point entry in a list result. It has the same first twelve fields as
 * Access_Point, without score, succeed_count, success_time, uid and app_id, and no logic beyond
 * constructors and toString.
 */
package com.galsanix.www.interactive.been;

public class SharedWiFiListResult {
    public int id;
    public String ssid;
    public String bssid;
    public String password;
    public String password_type;
    public boolean share;
    public String ap_type;
    public double latitude;
    public double longitude;
    public String address;
    public int speed;
    public int signal;

    /**
     * Leaves every field at its Java default; the implicit super() call works the same as the
     * explicit one in the sibling classes.
     */
    public SharedWiFiListResult() {
    }

    @Override
    public String toString() {
        // Prints every stored field, the password included, exactly as held.
        return "SharedWiFiListResult{" +
                "id=" + id +
                ", ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", password='" + password + '\'' +
                ", password_type='" + password_type + '\'' +
                ", share=" + share +
                ", ap_type=" + ap_type +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + address + '\'' +
                ", speed=" + speed +
                ", signal=" + signal +
                '}';
    }

    /**
     * Sets all twelve fields, so no field keeps its default.
     */
    public SharedWiFiListResult(int id, String ssid, String bssid, String password, String password_type, boolean share, String ap_type, double latitude, double longitude, String address, int speed, int signal) {
        this.id = id;
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.password_type = password_type;
        this.share = share;
        this.ap_type = ap_type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.speed = speed;
        this.signal = signal;
    }
}
