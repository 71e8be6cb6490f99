/*
 * Frees memory held by template ads that were cached but never shown. Each menu's ad cache joins
 * the sweep through register, and cleanUnused walks every registered cache, removing and
 * destroying unshown template ads while keeping shown ones and all non-template ads. Because
 * caches are WeakHashMap keys, a cache no longer referenced elsewhere can drop out of the sweep
 * without being unregistered.
 */
package ad.menu.loader;

import app.util2.Logger;

import ad.base.entity.AdView;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 广告内存清理类，清理掉未展示的模板广告
 */
public class AdCacheCleaner {

    /**
     * Acts as a weak set: the keys are the registered caches and every value is PRESENT.
     */
    public static final WeakHashMap<WifiListFragment, Object> cache = new WeakHashMap<>();
    public static final Object PRESENT = new Object();

    public static void cleanUnused() {
        int adCount = 0;
        int templateAdCount = 0;
        int showAdCount = 0;
        int releaseCount = 0;
        for (Map.Entry<WifiListFragment, Object> entry : cache.entrySet()) {
            WifiListFragment adCache = entry.getKey();
            // WeakHashMap accepts a null key, so an entry may still hand back null here.
            if (adCache != null) {
                Logger.debug("内存优化", "尝试清除未使用的广告缓存: " + adCache.menuDesc);

                Map<String, AdView> map = adCache.adMap;
                Iterator<Map.Entry<String, AdView>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    AdView adView = iterator.next().getValue();
                    if (adView == null) {
                        continue;
                    }
                    adCount++;
                    if (adView.isTemplateAd()) {
                        templateAdCount++;
                        if (adView.isShown()) {
                            showAdCount++;
                        } else {
                            releaseCount++;
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException from the map, and the entry is gone
                            // from the cache before destroy runs.
                            iterator.remove();
                            adView.destroy();
                        }
                    }
                }
            }
        }
        // Example: 5 ads, of which 3 are template ads and 1 of those is shown, logs 5, 3, 1 and 2
        // released.
        Logger.debug("内存优化", "当前广告总数: " + adCount + ", 模板广告数: " + templateAdCount
                + ", 模板广告展示数: " + showAdCount + ", 释放广告数: " + releaseCount);
    }

    public static void register(WifiListFragment cache) {
        AdCacheCleaner.cache.put(cache, PRESENT);
    }
}
