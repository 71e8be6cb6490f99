/*
 * Holds one report record: ids, device fields, measured speed and signal, a creation timestamp,
 * and a nested Access_Point. It only stores and renders values, and toString hands the nested part
 * to Access_Point.toString.
 */
package com.galsanix.www.interactive.been;

public class ReportWiFiDetailResult {
    public int id;
    public int uid;
    public String imei;
    public String os;
    public int speed;
    public int signal;
    public String created_at;
    public Access_Point access_point;
    /**
     * Fields keep their Java defaults until they are assigned one by one.
     */
    public ReportWiFiDetailResult() {
        super();
    }

    @Override
    public String toString() {
        // access_point may be unset when this is called; it is then shown as null.
        return "ReportWiFiDetailResult{" +
                "id=" + id +
                ", uid=" + uid +
                ", imei='" + imei + '\'' +
                ", os='" + os + '\'' +
                ", speed=" + speed +
                ", signal=" + signal +
                ", created_at='" + created_at + '\'' +
                ", access_point=" + access_point +
                '}';
    }

    /**
     * uid is an int here, unlike the string uid that the request classes carry.
     */
    public ReportWiFiDetailResult(int id, int uid, String imei, String os, int speed, int signal, String created_at, Access_Point access_point) {
        this.id = id;
        this.uid = uid;
        this.imei = imei;
        this.os = os;
        this.speed = speed;
        this.signal = signal;
        this.created_at = created_at;
        this.access_point = access_point;
    }
}
