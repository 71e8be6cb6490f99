/*
 * Adapts a guarded network to WiFiItem, with public fields for SSID, password, BSSID and day
 * count. Type and category are fixed constants, and location and time are not stored.
 */
package com.zennora.key.pswViewer.external.model;

public class MyGuardWiFiBean implements WiFiItem{
    public String ssid;
    public String password;
    public String bssid;
    public int guardDay;
    /**
     * Starts at 1; callers can overwrite it either directly or through setPasswordSource, since
     * both touch this same field.
     */
    public int passwordSource = 1;

    /**
     * Always 2 whatever is passed to setType, which discards its argument.
     */
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getCategory() {
        return 1;
    }

    /**
     * Latitude, longitude and time always come back null, because their setters below store
     * nothing.
     */
    @Override
    public String getLatitude() {
        return null;
    }

    @Override
    public String getLongitude() {
        return null;
    }

    @Override
    public String getTime() {
        return null;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    public int getGuardDay() {
        return guardDay;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public int getPasswordSource() {
        return passwordSource;
    }

    @Override
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    @Override
    public void setCategory(int category) {

    }

    @Override
    public void setLatitude(String latitude) {

    }

    @Override
    public void setLongitude(String longitude) {

    }


    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setPasswordSource(int passwordSource) {
        this.passwordSource = passwordSource;
    }

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public void setType(int type) {

    }
}
