/*
 * Serializable plain holder of four network strings. Each starts empty rather than null, so
 * toString prints empty quotes until a value is assigned.
 */
package com.zennora.key.pswViewer.mvp.model;

import java.io.Serializable;

public class WiFiInfo implements Serializable{

    public String Ssid = "";
    public String Password = "";
    public String Bssid = "";
    public String Share = "";

    @Override
    public String toString() {
        return "WiFiInfo{" +
                "Ssid='" + Ssid + '\'' +
                ", Password='" + Password + '\'' +
                ", Bssid='" + Bssid + '\'' +
                ", Share='" + Share + '\'' +
                '}';
    }
}
