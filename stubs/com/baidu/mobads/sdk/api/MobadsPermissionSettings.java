// Stand-in for the Baidu ad SDK's MobadsPermissionSettings (com.baidu.mobads.sdk.api): what the SDK may read.
package com.baidu.mobads.sdk.api;

/**
 * Accepted and ignored: the stand-in reads nothing.
 */
public class MobadsPermissionSettings {

    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }
}
