package com.quamenia.wifipartner.model;

import java.io.Serializable;

/**
 * Reply envelope of the config, guard, log, push and person APIs: status 200 is success, message
 * explains any other status, data carries the payload.
 */
public class WiFiBaseModel<T> implements Serializable {

    public int status;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "WiFiBaseModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
