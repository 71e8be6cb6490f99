package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * Holds yid, uid and token strings and a device_id, all private behind getters and setters that
 * store values unchanged.
 */
public class YKUserInfo implements Serializable {

    private String yid;
    private String uid;
    private String token;
    /**
     * device_id is a double, so integer ids above 2^53 cannot all be held exactly.
     */
    private double device_id;

    public double getDevice_id() {
        return device_id;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getYid() {
        return yid;
    }

    public void setDevice_id(double device_id) {
        this.device_id = device_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }
}
