/*
 * Serializable record of one network's ssid and the outcome of a connectivity check, kept as an
 * int code in mAuthType. The code starts at AUTO_TYPE_NOT_CHECK (0) and can be set to 1, 2 or 3,
 * and nothing here validates it.
 */
package com.quamenia.wifipartner.extra;

import java.io.Serializable;

public class WiFiAuthInfo implements Serializable {

    /**
     * 网络不可用
     */
    public static final int AUTH_TYPE_NETWORK_UNAVAILABLE = 1;
    /**
     * 网络需要认证
     */
    public static final int AUTH_TYPE_NEED_LOGIN = 2;
    /**
     * 网络可用
     */
    public static final int AUTH_TYPE_NETWORK_AVAILABLE = 3;
    /**
     * 不检测
     */
    public static final int AUTO_TYPE_NOT_CHECK = 0;

    public int mAuthType = AUTO_TYPE_NOT_CHECK;

    private String ssid;

    /**
     * The no-arg form leaves ssid null until setSsid is called.
     */
    public WiFiAuthInfo() {

    }

    public WiFiAuthInfo(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "WiFiAuthInfo{" +
                "mAuthType=" + mAuthType +
                ", ssid='" + ssid + '\'' +
                '}';
    }
}
