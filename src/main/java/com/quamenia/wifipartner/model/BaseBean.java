package com.quamenia.wifipartner.model;

import java.io.Serializable;

/**
 * Payload of the password upload reply: the id the server gave the hotspot.
 */
public class BaseBean implements Serializable {

    public String access_point_id;

    @Override
    public String toString() {
        return "BaseBean{access_point_id='" + access_point_id + "'}";
    }
}
