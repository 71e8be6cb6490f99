/*
 * Plain data holder for an access point entry with id, ssid, bssid and app_id. It can be built
 * empty, from an id alone, or from all four fields, and toString prints every field.
 */
package com.quamenia.wifipartner.bean;

import com.quamenia.wifipartner.model.DataModel;

public class MyGuardApBean extends DataModel {
    public String id;
    public String ssid;
    public String bssid;
    public String app_id;

    public MyGuardApBean() {

    }

    public MyGuardApBean(String id) {
        this.id = id;
    }

    public MyGuardApBean(String id, String ssid, String bssid, String app_id) {
        this.id = id;
        this.ssid = ssid;
        this.bssid = bssid;
        this.app_id = app_id;
    }

    @Override
    public String toString() {
        return "MyGuardInfoBean{" +
                "id='" + id + '\'' +
                ", ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", app_id='" + app_id + '\'' +
                '}';
    }
}
