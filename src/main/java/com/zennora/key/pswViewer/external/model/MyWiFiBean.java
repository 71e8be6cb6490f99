/*
 * Mutable WiFiItem whose type and category are real fields, set by the constructor and changeable
 * later, unlike the other implementations that pin them. Coordinates and time start null and are
 * filled only through their setters.
 */
package com.zennora.key.pswViewer.external.model;

public class MyWiFiBean implements WiFiItem {
    public String bssid;
    public String ssid;
    public String password;
    public int category;
    public int type;
    public String time;
    public String lat;
    public String lng;
    /**
     * Defaults to 1 and is not a constructor argument; toString does not print it.
     */
    public int passwordSource = 1;

    /**
     * Stores the five core values directly without validation; time, lat and lng remain null until
     * set.
     */
    public MyWiFiBean(String ssid, String bssid, String password, int category, int type) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.category = category;
        this.type = type;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public String getLatitude() {
        return lat;
    }

    @Override
    public String getLongitude() {
        return lng;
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
    public String getSsid() {
        return ssid;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    @Override
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * The interface names map onto the short fields: setLatitude writes lat and setLongitude
     * writes lng, which getLatitude and getLongitude read back.
     */
    @Override
    public void setLatitude(String latitude) {
        this.lat = latitude;
    }

    @Override
    public void setLongitude(String longitude) {
        this.lng = longitude;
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

    /**
     * Not part of WiFiItem, so code that holds only a WiFiItem reference cannot set the time.
     */
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Output includes location and time, printing null for any of them not yet set.
     */
    @Override
    public String toString() {
        return "MyWiFiBean{" +
                "bssid='" + bssid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                ", category=" + category +
                ", type=" + type +
                ", time='" + time + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                '}';
    }

}
