/*
 * Process-wide static registry for SSP ad positions and per-ad flags. initConfigs parses an
 * embedded JSON list of position entries, and putConfigs stores each entry under its poi number;
 * findPoiByKey then maps a request key back to that number. Three flag maps record cached, clicked
 * and impression state, keyed by poi or by a string key, and their getters treat a missing key as
 * false. Every member except findPoiByKey is static, so the instance exists only to reach that
 * lookup.
 */
package app.config;

import com.ad.cloudssp.model.SSPADModel;
import com.ad.cloudssp.model.SSPConfig;

import app.util2.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SspConfigManager {

    public static Map<Integer, SSPConfig> sspConfigMap = new HashMap<>();

    public static String lastKey = "";

    public static Map<String, Boolean> clickedFlags = new HashMap<>();
    public static Map<String, Boolean> impressionFlags = new HashMap<>();
    public static Map<Long, Boolean> cacheFlags = new HashMap<>();


    public static class SingletonHolder {
        public static final SspConfigManager INSTANCE = new SspConfigManager();

        public static SspConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public SspConfigManager() {
    }

    /**
     * Runs initConfigs again on each call, so the embedded entries are parsed again and overwrite
     * any map entry with the same poi.
     */
    public static SspConfigManager getInstance() {
        initConfigs();
        return SingletonHolder.getInstance();
    }

    public static void initConfigs() {
        SSPADModel config = null;
        try {
            config = JsonUtil.getInstance().fromJson("{\"ssp_keys\": [{\"poi\": 1,\"des\": \"And_钥匙_连接_连接02\",\"ssp_key\": \"SSP_KEY_PLACEHOLDER_1\"},{\"poi\": 2,\"des\": \"And_钥匙_头条_资讯顶部03\",\"ssp_key\": \"SSP_KEY_PLACEHOLDER_2\"},{\"poi\": 3,\"des\": \"And_钥匙_发现_功能服务08\",\"ssp_key\": \"SSP_KEY_PLACEHOLDER_3\"}]}", SSPADModel.class);

        } catch (Exception e) {

            e.printStackTrace();
        }

        if (config != null) {
            putConfigs(config.ssp_keys);

        }

    }

    /**
     * Positions that were never set read as false rather than null.
     */
    public static boolean getCacheFlag(long poi) {
        if (cacheFlags.containsKey(poi)) {
            return cacheFlags.get(poi);
        }
        return false;
    }

    public static boolean getClickedFlag(String key) {
        if (clickedFlags.containsKey(key)) {
            return clickedFlags.get(key);
        }
        return false;
    }

    public static boolean getImpressionFlag(String key) {
        if (impressionFlags.containsKey(key)) {
            return impressionFlags.get(key);
        }
        return false;
    }

    public static void putConfigs(List<SSPConfig> config) {

        // A null or empty list leaves the map unchanged; when two entries share a poi, the later
        // one is kept.
        if (config != null && !config.isEmpty()) {

            for (SSPConfig sspConfig : config) {
                putConfig(sspConfig.poi, sspConfig);
            }
        }
    }

    public static void setCacheFlag(long poi, boolean isCache) {
        cacheFlags.put(poi, isCache);
    }

    public static void setClickedFlag(String key, boolean flag) {
        clickedFlags.put(key, flag);
    }

    public static void setImpressionFlag(String key, boolean flag) {
        impressionFlags.put(key, flag);
    }

    public static void putConfig(int poi, SSPConfig config) {
        sspConfigMap.put(poi, config);
    }

    /**
     * Linear scan over the positions; returns 0 when no entry's ssp_key equals the key, which
     * includes a null key.
     */
    public int findPoiByKey(String key) {
        for (Map.Entry<Integer, SSPConfig> entry : sspConfigMap.entrySet()) {
            SSPConfig sspConfig = entry.getValue();
            if (sspConfig != null && sspConfig.ssp_key.equals(key)) {
                return entry.getKey();
            }
        }
        return 0;

    }

}
