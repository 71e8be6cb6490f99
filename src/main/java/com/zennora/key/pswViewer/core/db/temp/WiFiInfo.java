package com.zennora.key.pswViewer.core.db.temp;

import java.io.Serializable;

/**
 * A saved Wi-Fi password: network name, BSSID and password (psk).
 */
public class WiFiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ssid = "";
    private String bssid = "";
    private String psk = "";

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    /**
     * Sets the password from plain text, as read from a QR code or typed.
     */
    public void setPPsk(String plainPsk) {
        this.psk = plainPsk;
    }

    /**
     * The password as plain text.
     */
    public String getDecryptPsk() {
        return psk;
    }
}
