package app.cache;

import android.content.ComponentCallbacks2;

import app.util3.ThumbnailCache;

/**
 * Frees the app's in-memory caches when the system runs low on memory.
 */
public class CacheManager {

    public static void onLowMemory() {
        ThumbnailCache.getInstance().bitmapCache.evictAll();
    }

    /**
     * From TRIM_MEMORY_MODERATE up the cache is emptied; below it, halved.
     */
    public static void onTrimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            ThumbnailCache.getInstance().bitmapCache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            ThumbnailCache.getInstance().bitmapCache.trimToSize(ThumbnailCache.getInstance().bitmapCache.maxSize() / 2);
        }
    }
}
