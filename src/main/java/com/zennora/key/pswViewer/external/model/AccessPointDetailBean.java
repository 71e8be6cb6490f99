/*
 * Holds one access point's record: string identifiers, the network name and BSSID, and several
 * integer counters. Its getters and setters do no checks. WiFiDetailBean carries one instance
 * under its Gson-mapped data key, so when Gson fills that wrapper, these field names serve as the
 * JSON keys.
 */
package com.zennora.key.pswViewer.external.model;

import java.io.Serializable;

public class AccessPointDetailBean implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 899652681595963370L;

    private String app_id;
    private int apply_count;
    private String uid;
    private int occupy_count;
    private int report_count;
    private String bssid;
    private int failed_count;
    private int id;
    private String ssid;
    private int succeed_count;

    public String getApp_id() {
        return app_id;
    }

    public int getApply_count() {
        return apply_count;
    }

    public String getBssid() {
        return bssid;
    }

    public int getFailed_count() {
        return failed_count;
    }

    public int getId() {
        return id;
    }

    public int getOccupy_count() {
        return occupy_count;
    }

    public int getReport_count() {
        return report_count;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSucceed_count() {
        return succeed_count;
    }

    public String getUid() {
        return uid;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApply_count(int apply_count) {
        this.apply_count = apply_count;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setFailed_count(int failed_count) {
        this.failed_count = failed_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOccupy_count(int occupy_count) {
        this.occupy_count = occupy_count;
    }

    public void setReport_count(int report_count) {
        this.report_count = report_count;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSucceed_count(int succeed_count) {
        this.succeed_count = succeed_count;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Every counter is printed in quotes like the strings except id; for example apply_count 3 and
     * id 7 print as apply_count='3' and id=7.
     */
    @Override
    public String toString() {
        return "AccessPointDetailBean{" +
                "app_id='" + app_id + '\'' +
                ", apply_count='" + apply_count + '\'' +
                ", uid='" + uid + '\'' +
                ", occupy_count='" + occupy_count + '\'' +
                ", report_count='" + report_count + '\'' +
                ", bssid='" + bssid + '\'' +
                ", failed_count='" + failed_count + '\'' +
                ", id=" + id +
                ", ssid='" + ssid + '\'' +
                ", succeed_count='" + succeed_count + '\'' +
                '}';
    }
}
