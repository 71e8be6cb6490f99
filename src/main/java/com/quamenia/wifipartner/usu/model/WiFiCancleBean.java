package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * Carries uid, token, ssid, bssid and type; toString joins them as key=value pairs separated by &.
 */
public class WiFiCancleBean extends DataModel {


    public String uid;
    public String token;

    public String ssid;
    public String bssid;
    public int type;

    @Override
    public String toString() {
        // With uid 7, token t, ssid s, bssid null and type 1, this gives
        // uid=7&token=t&ssid=s&bssid=null&type=1.
        return "uid=" + uid + "&" +
                "token=" + token + "&" +
                "ssid=" + ssid + "&" +
                "bssid=" + bssid + "&" +
                "type=" + type;
    }

    public WiFiCancleBean() {
    }

    public WiFiCancleBean(String uid, String token, String ssid, String bssid, int type) {
        this.uid = uid;
        this.token = token;
        this.ssid = ssid;
        this.bssid = bssid;
        this.type = type;
    }
}
