/*
 * Holds the outcome of a WiFi connection attempt (user, device, status, access point, credentials,
 * signal and location) and turns it into request parameters. toMap runs most values through
 * ApiRequestUtil.encodeParam under their own key, leaves out empty optional values and copies the
 * coordinates as they are. toString joins every field raw as key=value pairs separated by '&'.
 */
package com.galsanix.www.interactive.been;

import android.text.TextUtils;

import app.net.ApiRequestUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/***
 * 连接WiFi之后发给服务器的请求对象
 * **/
public class WiFiConnectFeedback implements Serializable {

    public String uid;
    public String imei;
    public String status;
    public String access_point_id;
    public String ssid;
    public String bssid;
    public String password;
    public String signal;
    public String latitude;
    public String longitude;


    public WiFiConnectFeedback() {
    }

    public WiFiConnectFeedback(String uid, String imei, String status, String access_point_id, String ssid, String bssid, String password, String signal, String latitude, String longitude) {
        this.uid = uid;
        this.imei = imei;
        this.status = status;
        this.access_point_id = access_point_id;
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.signal = signal;
        this.latitude = latitude;
        this.longitude = longitude;
    }




    /**
     * Password and signal are left out when null or "" (TextUtils.isEmpty covers both). Latitude
     * and longitude go in unencoded and can be null values, which HashMap accepts; every other key
     * is always present.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", ApiRequestUtil.encodeParam("uid", uid));
        map.put("imei", ApiRequestUtil.encodeParam("imei", imei));
        map.put("status", ApiRequestUtil.encodeParam("status", status));
        map.put("access_point_id", ApiRequestUtil.encodeParam("access_point_id", access_point_id));
        map.put("ssid", ApiRequestUtil.encodeParam("ssid", ssid));
        map.put("bssid", ApiRequestUtil.encodeParam("bssid", bssid));
        if (!TextUtils.isEmpty(password)) {
            map.put("password", ApiRequestUtil.encodeParam("password", password));
        }
        if (!TextUtils.isEmpty(signal)) {
            map.put("signal", ApiRequestUtil.encodeParam("signal", signal));
        }
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        return map;
    }

    @Override
    public String toString() {
        // Unlike toMap, this keeps every field, including an empty password or signal, prints
        // unset fields as "null" and applies no encoding.
        return "uid=" + uid +
                "&imei=" + imei +
                "&status=" + status +
                "&access_point_id=" + access_point_id +
                "&ssid=" + ssid +
                "&bssid=" + bssid +
                "&password=" + password +
                "&signal=" + signal +
                "&latitude=" + latitude +
                "&longitude=" + longitude;
    }
}
