/*
 * Keeps ad settings in static maps shared across the process, keyed by slot id or string key; the
 * loaders read them when an ad loads.
 */
package app.ads.cache;

import com.ad.baselib.bean.NativeConfig;
import com.ad.baselib.bean.TuiaConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存广告配置，该配置在广告加载时使用
 */
public class AdConfigCache {

    public static Map<Integer, NativeConfig> nativeConfigs = new HashMap<>();
    public static Map<Integer, TuiaConfig> tuiaConfigs = new HashMap<>();
    public static Map<String, String> stringConfigs = new HashMap<>();

    /**
     * Returns null both when the key is absent and when it maps to null.
     */
    public static String getStringConfig(String key) {
        if (AdConfigCache.stringConfigs.containsKey(key)) {
            return AdConfigCache.stringConfigs.get(key);
        }
        return null;
    }

    public static NativeConfig getNativeConfig(int slotId) {
        if (nativeConfigs.containsKey(slotId)) {
            return nativeConfigs.get(slotId);
        }
        return null;
    }
}
