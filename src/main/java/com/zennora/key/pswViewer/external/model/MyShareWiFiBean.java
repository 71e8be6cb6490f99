/*
 * Serializable WiFiItem for a shared network, holding address, access-point and password details,
 * signal, speed, coordinates and a success count behind getters and setters. Unlike
 * MyGuardWiFiBean it keeps latitude and longitude, but type and category stay fixed and time is
 * never stored. MyShareWiFiListBean holds a list of these.
 */
package com.zennora.key.pswViewer.external.model;

import java.io.Serializable;

public class MyShareWiFiBean implements Serializable,WiFiItem {
    /**
     * Stream version for Java serialization; altering it makes instances serialized under the old
     * value fail to load.
     */
    private static final long serialVersionUID = -1954731104162050306L;
    /**
     * id is held as a String here, unlike the int id in AccessPointDetailBean.
     */
    private String address;
    private String bssid;
    private String ap_type;
    private String ssid;

    /**
     * Speed and signal are ints, so an unset value reads as 0 rather than null.
     */
    private int speed;
    private String password;
    private String password_type;

    private String share;
    private String id;
    private int signal;

    private String latitude;
    private String longitude;
    private int succeed_count;
    /**
     * Public and defaulting to 1, so it can be set directly or through setPasswordSource; toString
     * leaves it out.
     */
    public int passwordSource = 1;

    public String getAddress() {
        return address;
    }

    public String getAp_type() {
        return ap_type;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getLatitude() {
        return latitude;
    }

    @Override
    public String getLongitude() {
        return longitude;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public int getPasswordSource() {
        return passwordSource;
    }

    public String getPassword_type() {
        return password_type;
    }

    public String getShare() {
        return share;
    }

    public int getSignal() {
        return signal;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    public int getSucceed_count() {
        return succeed_count;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAp_type(String ap_type) {
        this.ap_type = ap_type;
    }

    @Override
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setPasswordSource(int passwordSource) {
        this.passwordSource = passwordSource;
    }

    public void setPassword_type(String password_type) {
        this.password_type = password_type;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSucceed_count(int succeed_count) {
        this.succeed_count = succeed_count;
    }

    /**
     * Prints every field except passwordSource; speed, signal and succeed_count appear unquoted
     * while the string fields are quoted.
     */
    @Override
    public String toString() {
        return "MyShareWiFiBean{" +
                "address='" + address + '\'' +
                ", bssid='" + bssid + '\'' +
                ", ap_type='" + ap_type + '\'' +
                ", ssid='" + ssid + '\'' +
                ", speed=" + speed +
                ", password='" + password + '\'' +
                ", password_type='" + password_type + '\'' +
                ", share='" + share + '\'' +
                ", id='" + id + '\'' +
                ", signal=" + signal +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", succeed_count=" + succeed_count +
                '}';
    }

    /**
     * Fixed at 3, which tells this type apart from MyGuardWiFiBean (2), while both report category
     * 1.
     */
    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getCategory() {
        return 1;
    }

    /**
     * No time is stored, so this always returns null.
     */
    @Override
    public String getTime() {
        return null;
    }

    /**
     * setCategory and setType ignore their arguments, so getCategory and getType keep returning
     * the fixed values.
     */
    @Override
    public void setCategory(int category) {

    }

    @Override
    public void setType(int type) {

    }
}
