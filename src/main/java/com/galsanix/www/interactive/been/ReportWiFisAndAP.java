/*
 * Combines a ReportWiFis snapshot with one chosen network (ssid, bssid, signal) into a single
 * request. The constructor copies uid, ssids, bssids, signals and password_types from the report.
 * Unlike ReportWiFis, toMap encodes ssids from the plain string and not from a list. Implementing
 * Serializable lets an instance go through standard Java serialization.
 */
package com.galsanix.www.interactive.been;

import android.text.TextUtils;

import app.net.ApiRequestUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReportWiFisAndAP implements Serializable{
    public String uid;
    public String ssids;
    public String bssids;
    public String ssid;
    public String bssid;
    public String signal;
    public String signals;
    public String password_types;
    public ReportWiFisAndAP(ReportWiFis reportWiFis,String ssid,String bssid,int signal){
        this.uid=reportWiFis.uid;
        this.ssids=reportWiFis.ssids;
        this.bssids=reportWiFis.bssids;
        this.signals=reportWiFis.signals;
        this.password_types=reportWiFis.password_types;
        this.ssid=ssid;
        this.bssid=bssid;
        // Turns the int into text so it goes through the same string encoding; for example, -67
        // becomes "-67".
        this.signal=signal+"";
    }
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", ApiRequestUtil.encodeParam("uid", uid));
        map.put("ssids", ApiRequestUtil.encodeParam("ssids", ssids));
        map.put("bssids", ApiRequestUtil.encodeParam("bssids", bssids));
        map.put("ssid", ApiRequestUtil.encodeParam("ssid",ssid));
        map.put("bssid", ApiRequestUtil.encodeParam("bssid",bssid));
       // TextUtils.isEmpty treats null and "" alike, so these optional keys appear only when they
       // have content, while uid, ssids, bssids, ssid and bssid are always sent.
       if(!TextUtils.isEmpty(signals)){map.put("signals", ApiRequestUtil.encodeParam("signals",signals));}
        if(!TextUtils.isEmpty(password_types)){map.put("password_types", ApiRequestUtil.encodeParam("password_types",password_types));}
        // signal comes from an int through the constructor, so it is never empty there and this
        // entry is always added.
        if(!TextUtils.isEmpty(signal)){
        map.put("signal", ApiRequestUtil.encodeParam("signal",signal));}
        return map;
    }
    @Override
    public String toString() {
        // Values are unencoded and ordered differently from the keys added in toMap.
        return
                "uid=" + uid +
                        "&ssid=" + ssid +
                        "&bssid=" + bssid +
                        "&signal=" + signal +
                        "&ssids=" + ssids +
                        "&bssids=" + bssids +
                        "&password_types=" + password_types +
                        "&signals=" + signals
                ;
    }
}
