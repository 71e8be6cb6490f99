/*
 * Request values that name one reported access point by id and bssid, together with a user id and
 * a token. toMap encodes each of the four fields under its own key and always includes all four,
 * and toString lists the raw values.
 */
package com.galsanix.www.interactive.been;

import app.net.ApiRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportedWiFiDetail {
    public String access_point_id;
    public  String bssid;
    public String uid;
    public String token;
    /**
     * All four fields stay null until they are assigned.
     */
    public ReportedWiFiDetail() {
        super();
    }
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_point_id", ApiRequestUtil.encodeParam("access_point_id", access_point_id));
        map.put("bssid",ApiRequestUtil.encodeParam("bssid", bssid));
        map.put("uid", ApiRequestUtil.encodeParam("uid", uid));
        map.put("token", ApiRequestUtil.encodeParam("token",token));
        return map;
    }
    @Override
    public String toString() {
        // The token is printed raw along with the other values.
        return "access_point_id=" + access_point_id + "&bssid=" + bssid + "&uid=" + uid +"&token='" +token;
    }

    public ReportedWiFiDetail(String access_point_id, String bssid, String uid, String token) {
        this.access_point_id = access_point_id;
        this.bssid = bssid;
        this.uid = uid;
        this.token = token;
    }
}
