/*
 * Gathers a scan report: user and device ids, location, per-network strings of names, hardware
 * addresses, speeds, signals and password types, and a connection flag. toMap always includes
 * identity, location, ssids and bssids. It adds speeds, signals, password_types and connected only
 * when they are non-empty, and it builds "ssids" from the private ssidList. The three constructors
 * differ in how they fill ssidList, mac and connected, and ReportWiFisAndAP copies several of
 * these fields.
 */
package com.galsanix.www.interactive.been;

import app.net.ApiRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportWiFis {
    public String uid;
    public String imei;
    /**
     * Starts as "Android", but every constructor that takes os overwrites it, null included.
     */
    public String os="Android";
    public String latitude;
    public String longitude;
    public String ssids;
    public String bssids;
    public String speeds;
    public String signals;
    public String password_types;
    /**
     * Source of the "ssids" map entry; the ssids string itself is used only by toString and by
     * ReportWiFisAndAP.
     */
    private ArrayList<String> ssidList;
    public String mac;
//    是否正在连接，Yes/No
    public String connected;

    public ReportWiFis() {
        super();
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", ApiRequestUtil.encodeParam("uid", uid));
        map.put("imei", ApiRequestUtil.encodeParam("imei", imei));
        map.put("mac", ApiRequestUtil.encodeParam("mac", mac));
        map.put("os", ApiRequestUtil.encodeParam("os", os));
        map.put("latitude", ApiRequestUtil.encodeParam("latitude", latitude));
        map.put("longitude", ApiRequestUtil.encodeParam("longitude", longitude));
        // This list is null under the no-argument constructor and empty under the ten-argument
        // one.
        map.put("ssids", ApiRequestUtil.joinEncodedList(ssidList));

        map.put("bssids", ApiRequestUtil.encodeParam("bssids", bssids));
        // A null or empty value leaves the key out of the map entirely instead of sending an empty
        // entry.
        if (speeds!=null&&!speeds.equals("")){
            map.put("speeds", ApiRequestUtil.encodeParam("speeds",speeds));
        }
        if (signals!=null&&!signals.equals("")){
            map.put("signals", ApiRequestUtil.encodeParam("signals", signals));
        }
        if (password_types!=null&&!password_types.equals("")){
            map.put("password_types", ApiRequestUtil.encodeParam("password_types", password_types));
        }
        if (connected!=null&&!connected.equals("")){
            // Stored without encodeParam, so the map holds the bare value, for example "Yes".
            map.put("connected", connected);
        }

        return map;
    }

    @Override
    public String toString() {
        // mac and ssidList do not appear in this text form.
        return "uid=" + uid + "&imei=" + imei + "&os=" + os + "&latitude=" + latitude + "&longitude=" + longitude
                + "&ssids=" + ssids + "&bssids=" + bssids + "&speeds=" + speeds + "&signals=" + signals + "&password_types=" + password_types
                +"&connected="+connected;
    }

    /**
     * mac and connected stay null, and ssidList starts empty.
     */
    public ReportWiFis(String uid, String imei, String os, String latitude, String longitude, String ssids, String bssids, String speeds, String signals, String password_types) {
        this.uid = uid;
        this.imei = imei;
        this.os = os;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ssids = ssids;
        this.bssids = bssids;
        this.speeds = speeds;
        this.signals = signals;
        this.password_types = password_types;
        ssidList = new ArrayList<>();

    }

    /**
     * connected stays null, so toMap sends no "connected" entry.
     */
    public ReportWiFis(String uid, String imei, String os, String latitude, String longitude, String ssids, String bssids, String speeds, String signals, String password_types, ArrayList<String> ssidList,String mac) {
        this.uid = uid;
        this.imei = imei;
        this.os = os;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ssids = ssids;
        this.bssids = bssids;
        this.speeds = speeds;
        this.signals = signals;
        this.password_types = password_types;
        this.ssidList = ssidList;
        this.mac=mac;
    }


    /**
     * The boolean always becomes "Yes" or "No", so this form always sends connected; for example,
     * true gives connected=Yes. ssidList holds just the ssids string, so toMap's "ssids" entry
     * comes from that one element.
     */
    public ReportWiFis(String uid, String imei,  String os, String latitude, String longitude, String ssids, String bssids, String speeds, String signals, String password_type, boolean connected,String mac) {

        this.uid = uid;
        this.imei = imei;
        this.os = os;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ssids = ssids;
        this.bssids = bssids;
        this.speeds = speeds;
        this.signals = signals;
        this.password_types = password_type;
        if (connected){
            this.connected="Yes";
        }else if (!connected){
            this.connected="No";
        }
        this.mac=mac;
        ssidList = new ArrayList<>();
        ssidList.add(ssids);
    }
}
