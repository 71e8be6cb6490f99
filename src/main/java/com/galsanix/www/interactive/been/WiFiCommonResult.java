/*
 * Generic result that holds an int status, a message and a data string as public fields, with
 * constructors and a toString.
 */
package com.galsanix.www.interactive.been;

public class WiFiCommonResult {
    public int status;
    public String message;

    public WiFiCommonResult() {
        super();
    }

    @Override
    public String toString() {
        return "WiFiCommonResult{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * data is kept as a plain string and is never parsed here.
     */
    public String data;

    public WiFiCommonResult(int status, String message, String data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }
}
