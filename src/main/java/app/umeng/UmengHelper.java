/*
 * Static wrapper around Umeng analytics: init and initWithAppSecret run UMConfigure, set automatic
 * page collection and store the context in appContext, which onEvent and sendEventUsingAppContext
 * pass to MobclickAgent, so those two depend on an init call having run. The other send methods
 * take an explicit context, and every send returns early on an empty or null event id.
 */
package app.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.util2.Logger;

import java.util.Map;

public class UmengHelper {
    public static Context appContext = null;
    /**
     * Records the last value given to enableLog.
     */
    public static boolean logEnabled = false;
    
    /**
     * The tag argument is not used; every message goes to Logger under "UmengHelper".
     */
    public static void log(String tag, String message) {
        Logger.log("UmengHelper", message);
    }
    
    public static void init(Context context, String appKey) {
        appContext = context;
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, appKey);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void initWithAppSecret(Context context, String appKey, String channelName, String appSecret) {
        appContext = context;
        UMConfigure.init(context, appKey, channelName, UMConfigure.DEVICE_TYPE_PHONE, appSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Runs only UMConfigure.preInit with key and channel and leaves appContext unset.
     */
    public static void preInit(Context context, String appKey, String channelName) {
        UMConfigure.preInit(context, appKey, channelName);
    }
    
    public static void enableLog(boolean enable) {
        UMConfigure.setLogEnabled(enable);
        logEnabled = enable;
    }
    
    public static void onEvent(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        MobclickAgent.onEvent(appContext, id);
        log("UmengHelper", "onEvent: " + id);
    }

    public static void sendEvent(Context context, String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
        log("UmengHelper", "onEvent: " + eventId);
    }

    public static void sendEventWithParam(Context context, String eventId, String param) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, param);
        log("UmengHelper", "onEvent: " + eventId + " == param:" + param);
    }
    
    /**
     * params must be non-null, because each entry is logged by iterating its keys after sending.
     */
    public static void sendEventWithParams(Context context, String eventId, Map<String, String> params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, params);
        log("UmengHelper", "onEvent:" + eventId);
        for (String key : params.keySet()) {
            log("UmengHelper", "onEvent param key:" + key + " value:" + params.get(key));
        }
    }

    /**
     * An empty or null param sends the event on its own; otherwise the param goes with it, both
     * using appContext.
     */
    public static void sendEventUsingAppContext(String eventId, String param) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (TextUtils.isEmpty(param)) {
            MobclickAgent.onEvent(appContext, eventId);
        } else {
            MobclickAgent.onEvent(appContext, eventId, param);
        }        
        log("UmengHelper", "onEvent: " + eventId + " == param:" + param);
    }

    /**
     * Returns two slots, device id then MAC; a slot stays null when context is null or its lookup
     * throws, since the exception is swallowed.
     */
    public static String[] getDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                String umengDeviceInfo = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[0] = umengDeviceInfo;
                String mac = DeviceConfig.getMac(context);
                deviceInfo[1] = mac;
            } catch (Exception ex) {
                ;
            }
        }
        return deviceInfo;
    }
}
