/*
 * Request for one page of occupation records of an access point, identified by its id, SSID and
 * BSSID. Page and limit are held as strings. toMap encodes all five values with
 * ApiRequestUtil.encodeParam, and toString gives the raw '&'-joined form.
 */
package com.galsanix.www.interactive.been;

import app.net.ApiRequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * wifi 占用记录
 */

public class WiFiOccupyHistory {

    /**
     * access_point 的 id
     */
    public String access_point_id;
    /**
     * 名称
     */
    public String ssid;
    /**
     * WiFi bssid
     */
    public String bssid;
    /**
     * 分页，查询页面
     */
    public  String page;
    /**
     * 每页条数
     */
    public  String limit;

    public WiFiOccupyHistory(String access_point_id, String ssid, String bssid, String page, String limit) {
        this.access_point_id = access_point_id;
        this.ssid = ssid;
        this.bssid = bssid;
        this.page = page;
        this.limit = limit;
    }

    public WiFiOccupyHistory() {
    }


    /**
     * All five keys are always present whatever their values. Page and limit are passed as given,
     * with no numeric check.
     */
    public Map<String,String> toMap(){
        Map<String,String> map = new HashMap<>();
        map.put("access_point_id", ApiRequestUtil.encodeParam("access_point_id", access_point_id));
        map.put("ssid", ApiRequestUtil.encodeParam("ssid", ssid));
        map.put("bssid", ApiRequestUtil.encodeParam("bssid", bssid));
        map.put("page", ApiRequestUtil.encodeParam("page", page));
        map.put("limit", ApiRequestUtil.encodeParam("limit", limit));
        return  map;
    }

    @Override
    public String toString() {
        return "access_point_id=" + access_point_id +
                "&ssid=" + ssid +
                "&bssid=" + bssid +
                "&page=" + page +
                "&limit=" + limit;
    }
}
