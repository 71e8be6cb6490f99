/*
 * Maps platform key strings from AdPlatformConfig to numeric type ids and to AdPlatform values.
 * init fills both static maps once, from the static initializer, and lookups give 0 or null for
 * empty or unknown keys. Several keys share an id: two map to 1 and three map to 2. If two getters
 * return the same string, put keeps whichever id was put last.
 */
package ad.menu.loader;

import android.text.TextUtils;

import com.dradera.basead.AdPlatform;

import ad.config.platform.AdPlatformConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告提供商平台ID映射
 */
public class AdPlatformMapper {
    /**
     * Holds every key, including the type-1, type-2 and type-8 keys that have no entry in typeIds.
     */
    public static Map<String, Integer> platforms = new HashMap<>();
    public static Map<String, AdPlatform> typeIds = new HashMap<>();

    static {
        init();
    }

    /**
     * Returns null for a null or empty type and for keys that map only to a number, such as the
     * type-1, type-2 and type-8 keys.
     */
    public static AdPlatform getPlatform(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return typeIds.get(type);
    }

    /**
     * 0 means not found, both for an empty name and for a name init never put.
     */
    public static int getTypeId(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return 0;
        }
        Integer typeId = platforms.get(platform);
        return typeId != null ? typeId : 0;
    }

    /**
     * A second call puts the same pairs again, so the result is unchanged as long as the config
     * returns the same keys.
     */
    public static void init() {
        AdPlatformConfig config = AdPlatformConfig.getInstance();
        platforms.put(config.getType1Key(), 1);
        platforms.put(config.getType1AltKey(), 1);

        platforms.put(config.getType2Key(), 2);
        platforms.put(config.getBaiduKey(), 2);
        platforms.put(config.getGdtType2Key(), 2);

        platforms.put(config.getGdtKey(), 4);
        platforms.put(config.getCsjKey(), 3);
        platforms.put(config.getKaijiaKey(), 5);
        platforms.put(config.getBxmKey(), 6);
        platforms.put(config.getKuaishouKey(), 7);
        platforms.put(config.getType8Key(), 8);
        platforms.put(config.getCsjmKey(), 9);
        platforms.put(config.getXiaomiKey(), 10);

        typeIds.put(config.getGdtKey(), AdPlatform.gdt);
        typeIds.put(config.getGdtType2Key(), AdPlatform.gdt);
        typeIds.put(config.getBaiduKey(), AdPlatform.baidu);
        typeIds.put(config.getCsjKey(), AdPlatform.csj);
        typeIds.put(config.getKaijiaKey(), AdPlatform.kaijia);
        typeIds.put(config.getBxmKey(), AdPlatform.bxm);
        typeIds.put(config.getKuaishouKey(), AdPlatform.kuaishou);
        typeIds.put(config.getCsjmKey(), AdPlatform.csjm);
        typeIds.put(config.getXiaomiKey(), AdPlatform.xiaomi);
    }
}
