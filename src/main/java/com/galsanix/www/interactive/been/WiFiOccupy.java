/*
 * Describes a WiFi access point that a user occupies: credentials, device, OS, location, speed,
 * signal, password type, sharing flag, encryption type and request source. The 13-argument
 * constructor fills the fields and sets source to SOURCE_USER. The 14-argument one delegates to it
 * and then replaces source. toMap runs each value through ApiRequestUtil.encodeParam under its own
 * key and drops speed when it carries no value. toString gives an unencoded '&'-joined form.
 */
package com.galsanix.www.interactive.been;

import app.net.ApiRequestUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/***
 * wifi占用请求对象
 */

public class WiFiOccupy implements Serializable {
    /** 数据标识请求来自用户 **/
    public static final String SOURCE_USER = "User";


    /**
     * 用户uid
     */
    public String uid;
    /**
     * wifi 名称
     */
    public String ssid;
    /**
     * wifi bssid
     */
    public String bssid;
    /**
     * password
     */
    public String password;
    /**
     * 设备 IMEI
     */
    public String imei;
    /**
     * 操作系统
     */
    public String os;
    /**
     * 纬度坐标
     */
    public String latitude;
    /**
     * 经度坐标
     */
    public String longitude;
    /**
     * 网速，为"0"时不上传
     */
    public String speed;
    /**
     * 信号强度
     */
    public String signal;
    /**
     * 密码类型
     */
    public String password_type;

    /**
     * 是否分享wifi
     */
    public String share;

    /**
     * WiFi 加密方式
     */
    public String ap_type;

    /** 请求来源，默认为 {@link #SOURCE_USER} **/
    public String source;

    /**
     * Every field, including source, stays null here, so source is not SOURCE_USER unless a caller
     * assigns it.
     */
    public WiFiOccupy() {
    }

    public WiFiOccupy(String uid,
                      String ssid,
                      String bssid,
                      String password,
                      String imei,
                      String os,
                      String latitude,
                      String longitude,
                      String speed,
                      String signal,
                      String password_type,
                      String share,
                      String ap_type) {
        this.uid = uid;
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.imei = imei;
        this.os = os;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.signal = signal;
        this.password_type = password_type;
        this.share = share;
        this.ap_type = ap_type;
        // Source is set after all other fields, so every object built through this constructor
        // reports SOURCE_USER.
        this.source = WiFiOccupy.SOURCE_USER;
    }


    public WiFiOccupy(String uid, String ssid, String bssid, String password, String imei, String os, String latitude, String longitude, String speed, String signal, String password_type, String share, String ap_type, String source) {
        // Delegating first applies SOURCE_USER, then the next line overwrites it with the given
        // value; passing null leaves source null.
        this(uid,ssid,bssid,password,imei,os,latitude,longitude,speed,signal,password_type,share,ap_type);
        this.source =source;
    }



    public Map<String,String> toMap(){
        Map<String,String> map = new HashMap<>();
        map.put("uid", ApiRequestUtil.encodeParam("uid", uid));
        map.put("ssid", ApiRequestUtil.encodeParam("ssid", ssid));
        map.put("bssid", ApiRequestUtil.encodeParam("bssid", bssid));
        map.put("password", ApiRequestUtil.encodeParam("password", password));
        map.put("imei", ApiRequestUtil.encodeParam("imei", imei));
        map.put("os", ApiRequestUtil.encodeParam("os", os));
        map.put("latitude", ApiRequestUtil.encodeParam("latitude", latitude));
        map.put("longitude",ApiRequestUtil.encodeParam("longitude", longitude));
        // Speed is sent only when it is non-null and exactly not "0". For example "0" is dropped,
        // while "0.0" or "" is still sent.
        if (speed!=null&&!speed.equals("0")){
        map.put("speed",ApiRequestUtil.encodeParam( "speed", speed));
        }
        // All keys except speed are always put, even when their field is null.
        map.put("signal", ApiRequestUtil.encodeParam("signal", signal));
        map.put("password_type", ApiRequestUtil.encodeParam("password_type", password_type));
        map.put("share", ApiRequestUtil.encodeParam("share", share));
        map.put("ap_type", ApiRequestUtil.encodeParam("ap_type", ap_type));
        map.put("source", ApiRequestUtil.encodeParam("source", source));
        return  map;
    }

    @Override
    public String toString() {
        // Includes speed even when it is "0" or null, and applies no encoding, so it does not
        // mirror toMap.
        return "uid=" + uid +
                "&ssid=" + ssid +
                "&bssid=" + bssid +
                "&password=" + password +
                "&imei=" + imei +
                "&os=" + os +
                "&latitude=" + latitude +
                "&longitude=" + longitude +
                "&speed=" + speed +
                "&signal=" + signal +
                "&password_type=" + password_type +
                "&share=" + share +
                "&ap_type=" + ap_type +
                "&source=" + source;
    }
}
