/*
 * Collects device and app identifiers: a device ID, the package name and the upper-case MAC
 * address of the current Wi-Fi connection. getDeviceId2 is the entry point for the ID. It asks the
 * static provider first, then the static cache, and only on a cache miss reads the IMEI through
 * getImei and filters it with isValidDeviceId. The ID, IMEI and MAC lookups report failure as an
 * empty string rather than null.
 */
package app.wifi.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util2.Logger;
import app.util2.PermissionUtil;

import java.util.ArrayList;

public class AppInfoUtil {

    /**
     * Shared across calls; it is filled from the IMEI on a miss and reused only while it passes
     * isValidDeviceId.
     */
    public static String cachedDeviceId;
    /**
     * When set, it wins outright: getDeviceId2 returns its answer without caching or validating
     * it.
     */
    public static DeviceIdProvider deviceIdProvider;

    public interface DeviceIdProvider {
        public String provideDeviceId(Context context);
    }

    /**
     * 获取设备ID：优先使用注册的提供者，其次使用IMEI，无效时返回空串
     *
     * @return 设备的系统ID值
     */
    public static String getDeviceId2(Context context) {
        //优先调用注册方法
        Logger.debug("AppInfoUtil", "getAndroidDeviceId");
        if (deviceIdProvider != null) {
            return deviceIdProvider.provideDeviceId(context);
        }
        if (!TextUtils.isEmpty(cachedDeviceId) && isValidDeviceId(cachedDeviceId)) {
            return cachedDeviceId;
        }
        // The IMEI is stored even when invalid; the check above then rejects it, so an invalid
        // value leads to a fresh IMEI read on every call.
        cachedDeviceId = getImei(context);
        if (isValidDeviceId(cachedDeviceId)) {
            return cachedDeviceId;
        }
        return "";
    }

    /**
     * 读取IMEI，无READ_PHONE_STATE权限或出错时返回空串
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String deviceId = "";
        try {
            // Returns before touching TelephonyManager when the permission is missing, since
            // getDeviceId needs READ_PHONE_STATE.
            if (!PermissionUtil.hasPermission(context,
                    Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId = imei;
            }
        } catch (Exception e) {

        }
        return deviceId;
    }

    public static String getAppPackageName(Context context) {
        return context != null ? context.getPackageName() : "";
    }

    /**
     * 获取当前WiFi连接的MAC地址（大写），取不到时返回空串
     */
    public static String getMacAddress(Context context) {
        String mac = "";
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
            }
        }

        // A missing context, missing connection info or empty address all end up as an empty
        // string; otherwise the address is upper-cased, e.g. aa:bb becomes AA:BB.
        if (TextUtils.isEmpty(mac)) {
            return "";
        } else {
            return mac.toUpperCase();
        }
    }

    /**
     * Null, empty and the two fixed entries below are rejected; any other string counts as valid.
     */
    public static boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        ArrayList<String> beCensoredIds = new ArrayList<>();
        beCensoredIds.add("0000000000000");
        beCensoredIds.add("44b0ec916242531464c798254eac90cd");
        return !beCensoredIds.contains(deviceId);
    }
}
