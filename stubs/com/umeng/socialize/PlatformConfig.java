// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): share platform keys, kept and unused.
package com.umeng.socialize;

/**
 * Keeps the platform keys; the stand-in shares through the target app itself and needs none.
 */
public class PlatformConfig {
    public static String weixinAppId;
    public static String qqAppId;
    public static String qqFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }
}
