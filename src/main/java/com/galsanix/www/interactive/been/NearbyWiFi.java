/*
 * Carries a location and paging request as four strings: latitude, longitude, page and limit.
 * toMap passes each one through ApiRequestUtil.encodeParam under its own key, and toString joins
 * the raw values as key=value pairs.
 */
package com.galsanix.www.interactive.been;

import app.net.ApiRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class NearbyWiFi {
    public String latitude;
    public String longitude;
    public String page;
    public String limit;
    public NearbyWiFi() {
        super();
    }
    /**
     * All four keys are always present, even when a field is null.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("latitude", ApiRequestUtil.encodeParam("latitude",latitude));
        map.put("longitude", ApiRequestUtil.encodeParam("longitude", longitude));
        map.put("page", ApiRequestUtil.encodeParam("page", page));
        map.put("limit", ApiRequestUtil.encodeParam("limit",limit));
        return map;
    }

    @Override
    public String toString() {
        return "latitude=" + latitude +"&longitude="+longitude+"&page="+page+"&limit="+limit;
    }

    public NearbyWiFi(String latitude, String longitude, String page, String limit) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.page = page;
        this.limit = limit;
    }
}
