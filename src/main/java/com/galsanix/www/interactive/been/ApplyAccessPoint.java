/*
 * Collects one request's user, device, location and network-name values and turns them into a
 * string map for ApiRequestUtil. toMap encodes each scalar field under its own key, but it builds
 * "ssids" from the private ssidList through joinEncodedList and not from the ssids field. toString
 * gives an unencoded key=value form that uses the ssids string instead.
 */
package com.galsanix.www.interactive.been;

import app.net.ApiRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApplyAccessPoint {
    public String uid;
    public String imei;
    public String os;
    public String ssids;
    public String bssids;
    public String latitude;
    public String longitude;
    /**
     * Can only be set through the eight-argument constructor; otherwise it is empty
     * (seven-argument constructor) or null (no-argument constructor).
     */
    private ArrayList<String> ssidList;

    public ApplyAccessPoint() {
        super();
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", ApiRequestUtil.encodeParam("uid", uid));
        map.put("imei", ApiRequestUtil.encodeParam("imei", imei));
        map.put("os", ApiRequestUtil.encodeParam("os", os));
        // With the seven-argument constructor the list is empty, so this entry does not reflect
        // the ssids string.
        map.put("ssids", ApiRequestUtil.joinEncodedList(ssidList));
        map.put("bssids", ApiRequestUtil.encodeParam("bssids", bssids));
        map.put("latitude", ApiRequestUtil.encodeParam("latitude", latitude));
        map.put("longitude", ApiRequestUtil.encodeParam("longitude", longitude));
        return map;
    }

    @Override
    public String toString() {
        // Values are joined raw with no encoding, so a null field prints as "null".
        return "uid=" + uid + "&imei=" + imei + "&os=" + os + "&ssids=" + ssids + "&bssids=" + bssids + "&latitude=" + latitude + "&longitude=" + longitude;
    }

    public ApplyAccessPoint(String uid, String imei, String os, String ssids, String bssids, String latitude, String longitude) {
        this.uid = uid;
        this.imei = imei;
        this.os = os;
        this.ssids = ssids;
        this.bssids = bssids;
        this.latitude = latitude;
        this.longitude = longitude;
        ssidList = new ArrayList<>();

    }
    /**
     * The list reference is stored as given, so later changes the caller makes to it show up in
     * toMap.
     */
    public ApplyAccessPoint(String uid, String imei, String os, String ssids, String bssids, String latitude, String longitude,ArrayList<String> ssidList) {
        this.uid = uid;
        this.imei = imei;
        this.os = os;
        this.ssids = ssids;
        this.bssids = bssids;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ssidList = ssidList;

    }

}
