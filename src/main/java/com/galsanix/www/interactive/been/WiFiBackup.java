/*
 * Carries user, token and device ids together with per-network strings of names, hardware
 * addresses, passwords and share flags. toMap passes each of the seven fields through encodeParam
 * under its own key and always includes all seven, and toString gives the unencoded form.
 */
package com.galsanix.www.interactive.been;

import app.net.ApiRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class WiFiBackup {
    public String uid;
    public String token;
    public String imei;
    public String ssids;
    public String bssids;
    public String passwords;
    public String shares;

    public WiFiBackup() {
        super();
    }


    /**
     * HashMap iteration order is unspecified, so the order of parameters taken from this map need
     * not match toString.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", ApiRequestUtil.encodeParam("uid", uid));
        map.put("imei", ApiRequestUtil.encodeParam("imei", imei));
        map.put("token", ApiRequestUtil.encodeParam("token", token));
        map.put("ssids", ApiRequestUtil.encodeParam("ssids", ssids));
        map.put("bssids", ApiRequestUtil.encodeParam("bssids", bssids));
        map.put("passwords", ApiRequestUtil.encodeParam("passwords",passwords));
        map.put("shares", ApiRequestUtil.encodeParam("shares",shares));
        return map;
    }

    @Override
    public String toString() {
        // Passwords appear raw in this string, just as they are stored.
        return
                "uid=" + uid + "&token=" + token + "&imei=" + imei + "&ssids=" + ssids
                        +"&bssids=" + bssids + "&passwords=" + passwords + "&shares=" + shares
                ;
    }

    public WiFiBackup(String uid, String token, String imei, String ssids, String bssids, String passwords, String shares) {
        this.uid = uid;
        this.token = token;
        this.imei = imei;
        this.ssids = ssids;
        this.bssids = bssids;
        this.passwords = passwords;
        this.shares = shares;
    }
}
