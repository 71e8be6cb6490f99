/*
 * Holds one access point record as public fields: network names, credentials, location, measured
 * speed and signal, and success bookkeeping. It has no logic beyond construction and a text form,
 * and ReportWiFiDetailResult nests it.
 */
package com.galsanix.www.interactive.been;

public class Access_Point {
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
    public int score;
    public int succeed_count;
    public String success_time;
    public String uid;
    public String app_id;
    /**
     * Leaves every field at its Java default (0, false, 0.0 or null) for callers that set fields
     * one by one.
     */
    public Access_Point() {
        super();
    }

    @Override
    public String toString() {
        // Leaves out score, succeed_count, uid and app_id, and prints the password exactly as
        // stored.
        return "Access_Point{" +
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
                ", score=" + score +
                ", success_time=" + success_time +
                '}';
    }

    /**
     * Sets thirteen fields; score, succeed_count, uid and app_id are not parameters and keep their
     * defaults of 0 or null.
     */
    public Access_Point(int id, String ssid, String bssid, String password, String password_type, boolean share, String ap_type, double latitude, double longitude, String address, int speed, int signal, String success_time) {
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
        this.success_time = success_time;
    }
}
