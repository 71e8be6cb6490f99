/*
 * One entry of WiFi occupation history: record id, password, user id, alias, device IMEI, OS and
 * creation timestamp. It is a plain data holder filled by constructor or by direct field
 * assignment, with toString giving a readable form for logs.
 */
package com.galsanix.www.interactive.been;

/**
 * wifi 占用历史记录
 */
public class WiFiOccupyHistoryResult {

    public int id; // 该记录 id
    public String password; // wifi 密码
    public int uid; // 用户id
    public String aliases; // 昵称
    public String imei; // 占用设备 IMEI
    public String os; // 操作系统
    public String create_at; // 时间戳


    @Override
    public String toString() {
        return "WiFiOccupyHistoryResult{" +
                "id=" + id +
                ", password='" + password + '\'' +
                ", uid=" + uid +
                ", aliases='" + aliases + '\'' +
                ", imei='" + imei + '\'' +
                ", os='" + os + '\'' +
                ", create_at='" + create_at + '\'' +
                '}';
    }

    /**
     * Ints stay 0 and strings stay null until they are assigned.
     */
    public WiFiOccupyHistoryResult() {
    }

    // 传入的 Access_Point 不被保存
    public WiFiOccupyHistoryResult(int id, Access_Point ssid, String password, int uid, String aliases, String imei, String os, String create_at) {
        // Only the values listed below are stored; password and the text fields are kept as given,
        // without encoding.
        this.id = id;
        this.password = password;
        this.uid = uid;
        this.aliases = aliases;
        this.imei = imei;
        this.os = os;
        this.create_at = create_at;
    }
}
