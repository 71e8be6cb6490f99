package com.quamenia.wifipartner.model;

import java.io.Serializable;

/**
 * Reply envelope of the user, avatar and open-sdk APIs: status 200 is success, message explains
 * any other status, data carries the payload.
 */
public class ApiModel<T> implements Serializable {

    public int status;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "ApiModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
