// Stand-in for the GroMore (ByteDance mediation) SDK's AdError (com.bytedance.msdk.api): why an ad did not come.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
