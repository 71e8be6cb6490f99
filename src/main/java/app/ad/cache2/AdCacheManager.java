/*
 * Keeps at most one preloaded full-screen video ad and at most one in-flight load for each
 * platform-and-pid key, in two static maps shared by all callers. loadFullScreen first answers
 * from the cache map. If a load for the key is already running, it attaches the caller's listener
 * to that load. Otherwise it starts a new load through AdLoader with a CacheLoadListener, which
 * moves the ad into the cache on success or drops the pending entry on error. removeCache and
 * clearAll detach pending loaders, so their later results are no longer stored.
 */
package app.ad.cache2;

import android.content.Context;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import app.ad.base.model.AdEventInfo;
import app.ad.core.AdLoader;
import app.util2.Logger;
import sdk.ad.base.listener.FullScreenVideoListener;

import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {
    //缓存的广告
    public static Map<String, AdEventInfo> cache = new HashMap<>();

    //预加载的信息
    public static Map<String, CacheLoadListener> loading = new HashMap<>();

    public static Map<String, CacheLoadListener> getLoadingMap() {
        return loading;
    }

    public static Map<String, AdEventInfo> getCacheMap() {
        return cache;
    }

    /**
     * 清除所有缓存
     */
    public static void clearAll() {
        cache.clear();
        loading.clear();
    }

    /**
     * Joins the enum constant name and pid with an underscore, e.g. a platform named P with pid
     * "123" gives "P_123".
     */
    public static String cacheKey(AdPlatform platform, String pid) {
        return platform.name() + "_" + pid;
    }

    public static void loadFullScreen(final AdPlatform platform, final String pid, Context context, ZlAdSize size, final FullScreenVideoListener listener) {
        final String key = cacheKey(platform, pid);
        AdEventInfo cached = cache.get(key);
        // A cached ad stays in the map, so every later call gets the same object until removeCache
        // or clearAll; callbacks come in the same loaded-then-cached order CacheLoadListener uses.
        if (cached != null) {
            Logger.log("FullScreenCacheLoader", "load FullScreen Success with cache, pid: " + pid + ", from: " + platform);
            if (listener != null) {
                listener.onAdLoaded(cached);
                listener.onAdCached(cached);
            }
            return;
        }
        CacheLoadListener cacheLoader = loading.get(key);
        if (cacheLoader != null) {
            // This replaces the earlier caller's listener, so only the most recent caller is told
            // when the shared load finishes.
            cacheLoader.setDelegate(listener);
            Logger.log("FullScreenCacheLoader", "there is a loading before, just register listener! ");
            return;
        }
        cacheLoader = new CacheLoadListener(listener) {
            @Override
            public void onAdError(ZlAdError error) {
                Logger.log("FullScreenCacheLoader", "load onError: " + error);
                super.onAdError(error);
                // The identity check lets only the loader still registered for the key touch the
                // maps; a loader detached by removeCache, clearAll or a newer load leaves them
                // alone.
                if (getLoadingMap().get(key) == this) {
                    getLoadingMap().remove(key);
                }
            }

            @Override
            public void onAdCached(AdEventInfo ad) {
                Logger.log("FullScreenCacheLoader", "onFullScreenVideoCached: " + ad);
                super.onAdCached(ad);
                if (getLoadingMap().get(key) == this) {
                    getLoadingMap().remove(key);
                    // The ad is cached only while this loader is still the registered one.
                    getCacheMap().put(key, ad);
                }
            }
        };
        // Registered before the load starts, so a callback that arrives during loadFullScreenVideo
        // still passes the identity check.
        loading.put(key, cacheLoader);
        Logger.log("FullScreenCacheLoader", "loadFullScreenVideoAd start...");
        AdLoader.loadFullScreenVideo(platform, pid, context, size, cacheLoader);
    }

    public static void removeCache(AdPlatform platform, String pid) {
        String key = cacheKey(platform, pid);
        // A removed in-flight loader can still deliver to its listener, but it no longer changes
        // the loading or cache maps.
        loading.remove(key);
        cache.remove(key);
    }

    public static class CacheLoadListener implements FullScreenVideoListener {

        /**
         * The caller's listener, which may be null; it is swapped by setDelegate when a second
         * caller joins the load.
         */
        public FullScreenVideoListener delegate;

        public CacheLoadListener(FullScreenVideoListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdError(ZlAdError error) {
            if (delegate != null)
                delegate.onAdError(error);
        }

        @Override
        public void onAdLoaded(AdEventInfo ad) {
        }

        @Override
        public void onAdCached(AdEventInfo ad) {
            if (delegate != null) {
                delegate.onAdLoaded(ad);
                delegate.onAdCached(ad);
            }
        }

        public void setDelegate(FullScreenVideoListener delegate) {
            this.delegate = delegate;
        }
    }
}
