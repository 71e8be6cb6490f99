package com.quamenia.wifipartner.model;

import java.io.Serializable;

/**
 * Reply of the geocoder (status 0 is success): the position and the address parts of a place.
 */
public class BaiduLocationInfo implements Serializable {

    public int status;
    public Result result;

    public static class Result implements Serializable {
        public Location location;
        public String formatted_address;
        public AddressComponent addressComponent;
    }

    public static class Location implements Serializable {
        public double lat;
        public double lng;
    }

    public static class AddressComponent implements Serializable {
        public String country;
        public String province;
        public String city;
        public String district;
        public String street;
    }
}
