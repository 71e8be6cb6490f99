/*
 * Common contract for network entries, extending Serializable. Implementations may return fixed
 * values or ignore some setters, so a setter call need not change what the matching getter
 * returns.
 */
package com.zennora.key.pswViewer.external.model;

import java.io.Serializable;

public interface WiFiItem extends Serializable {
    int getType();
    int getCategory();
    String getLatitude();
    String getLongitude();
    String getTime();
    String getSsid();
    String getBssid();
    String getPassword();
    int getPasswordSource();
    void setBssid(String bssid);
    void setCategory(int category);
    void setLatitude(String latitude);
    void setLongitude(String longitude);
    void setPassword(String password);
    void setPasswordSource(int source);
    void setSsid(String ssid);
    void setType(int type);
}
