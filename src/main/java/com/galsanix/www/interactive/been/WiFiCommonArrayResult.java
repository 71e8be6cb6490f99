package com.galsanix.www.interactive.been;

import com.google.gson.JsonArray;

/**
 * Generic reply with status, message and an array in data.
 */
public class WiFiCommonArrayResult {
    public int status;
    public String message;
    public JsonArray data;

    @Override
    public String toString() {
        return "WiFiCommonArrayResult{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
