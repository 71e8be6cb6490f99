package com.dradera.basead.result;

import com.dradera.basead.AdPlatform;

/**
 * Why an ad did not load or show: the platform, the platform's code and message, and an optional
 * extra (the cause or the raw reason).
 */
public class ZlAdError {

    public static final int CODE_CONFIG = -1;

    private AdPlatform platform;
    private int code;
    private String msg;
    private Object extra;

    public ZlAdError(AdPlatform platform, int code, String msg) {
        this(platform, code, msg, null);
    }

    public ZlAdError(AdPlatform platform, int code, String msg, Object extra) {
        this.platform = platform;
        this.code = code;
        this.msg = msg;
        this.extra = extra;
    }

    /**
     * An error of the app's ad config rather than of a platform.
     */
    public static ZlAdError configError(String msg) {
        return new ZlAdError(null, CODE_CONFIG, msg);
    }

    public AdPlatform getPlatform() {
        return platform;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "ZlAdError{platform=" + platform + ", code=" + code + ", msg=" + msg + "}";
    }
}
