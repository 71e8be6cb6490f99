/*
 * Holds a geographic point as latitude and longitude strings, along with optional city code, city,
 * province and address text, and is Serializable. Each constructor fills one subset of these
 * fields and leaves the rest null. The double overloads turn coordinates into text with
 * String.valueOf.
 */
package com.galsanix.www.location.been;

import java.io.Serializable;

public class Location implements Serializable {
    /**
     * Kept as text, so string and double constructors can give differently formatted values for
     * the same point, e.g. "39.90" passed as a string versus 39.9 passed as a double, which
     * becomes "39.9".
     */
    public String lat;
    public String lng;
    public String cityCode;

    public String city;
    public String province;
    public String  address;
    @Override
    public String toString() {
        // Only the coordinates are printed; city, province, address and cityCode never appear.
        return String.format("latitude:%s, longitude:%s", lat, lng);
    }

    public Location(String lat, String lng, String city, String province) {
        this.lat = lat;
        this.lng = lng;
        this.city = city;
        this.province = province;
    }
    public Location(double lat, double lng, String city, String province) {
        this.lat = String.valueOf(lat);
        this.lng = String.valueOf(lng);
        this.city = city;
        this.province = province;
    }

    public Location(double lat, double lng, String city, String province, String address) {
        this.lat = String.valueOf(lat);
        this.lng = String.valueOf(lng);
        this.city = city;
        this.province = province;
        this.address = address;
    }

    public Location(String lat, String lng, String city, String province, String address) {
        this.lat = lat;
        this.lng = lng;
        this.city = city;
        this.province = province;
        this.address = address;
    }
    /**
     * cityCode is set only by this overload and its double twin; city and province stay null here.
     */
    public Location(String lat, String lng, String cityCode) {
        this.lat = lat;
        this.lng = lng;
        this.cityCode = cityCode;
    }
    public Location(double lat, double lng, String cityCode) {
        this.lat = String.valueOf(lat);
        this.lng = String.valueOf(lng);
        this.cityCode = cityCode;
    }
    public Location(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }
    public Location(double lat, double lng) {
        this.lat = String.valueOf(lat);
        this.lng = String.valueOf(lng);
    }

}
