/*
 * Process-wide in-memory LRU cache of thumbnail bitmaps keyed by Uri, holding up to an eighth of
 * the maximum heap. Sizes are counted in kilobytes on both sides, and bitmaps wider than 640
 * pixels are shrunk to width 640 before being stored.
 */
package app.util3;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.LruCache;

/**
 * 内存缓存（缩略图）
 */
public class ThumbnailCache {
    /**
     * maxMemory is in bytes, so a 256 MB heap gives 262144 KB and a cache limit of 32768 KB.
     */
    public static final int maxCacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024); //单位:K
    public LruCache<Uri, Bitmap> bitmapCache;
    public static volatile ThumbnailCache instacne = null;

    public static ThumbnailCache getInstance() {
        if (instacne == null) {
            synchronized (ThumbnailCache.class) {
                if (instacne == null) {
                    instacne = new ThumbnailCache();
                }
            }
        }
        return instacne;
    }

    public ThumbnailCache() {
        initCache();
    }

    public final void initCache() {
        if (bitmapCache == null) {
            bitmapCache = new LruCache<Uri, Bitmap>(maxCacheKb / 8) {
                @Override
                public int sizeOf(Uri key, Bitmap bitmap) {
                    // Counts kilobytes to match the limit: a 640x480 ARGB_8888 bitmap has
                    // 2560-byte rows, so 2560 * 480 / 1024 = 1200.
                    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                }
            };
        }
    }

    public void cacheThumbnail(Uri uri, Bitmap bitmap) {
        // An existing entry is kept and the new bitmap dropped; a null uri or bitmap stores
        // nothing.
        if (uri != null && bitmapCache.get(uri) == null) {
            if (bitmap != null) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                if (width > 640) {
                    //宽压缩到640;以正确的宽高比缩放图片
                    float rate = (float) width / 640;
                    // A 1280x960 bitmap gives rate 2.0 and becomes 640x480.
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, (int) (height / rate));
                }

                LogUtil.logDebug("TAG", "jdx >>rezieBmp : " + bitmap.getWidth() + ">>" + bitmap.getHeight());
                bitmapCache.put(uri, bitmap);
            }
        }
    }

}
