/*
 * Supplies the bitmap that a live wallpaper surface paints, and draws it stretched to fill the
 * surface. The constructor builds the wallpaper list, an LRU bitmap cache sized to an eighth of
 * the heap, and a paint, then calls advance() once to choose the first bitmap. advance() loads
 * either the system wallpaper or a bundled image, depending on storage permission, and caches it
 * under a key that includes the permission state. It uses the fallback bitmap when rotation is off
 * or there is no app context. draw() does nothing until setSurfaceHolder() has been called.
 */
package app.wallpaper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.LruCache;
import android.view.SurfaceHolder;

import com.quamenia.wifipartner.R;
import com.wifimanager.safe.wallpapermodule.WallpaperModel;

import app.util2.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WallpaperRenderer {
    /**
     * When this is false, advance() skips loading and shows only the fallback bitmap. Because it
     * is static, it affects every renderer.
     */
    public static boolean rotateEnabled = true; //全局开关

    public List<WallpaperModel> wallpapers;
    public LruCache<String, Bitmap> bitmapCache;

    /**
     * Position in wallpapers that the next advance() uses; it wraps to zero past the last entry.
     */
    public int index = 0;
    public Bitmap currentBitmap;
    public SurfaceHolder surfaceHolder;
    /**
     * Shown when rotation is off or no app context is available.
     */
    public Bitmap fallbackBitmap;

    public WallpaperModel currentWallpaper;
    public Paint paint;

    public WallpaperRenderer(Bitmap fallbackBitmap) {
        initWallpapers();
        initCache();
        initPaint();

        // This must be assigned before advance(), which can read it on the very first call.
        this.fallbackBitmap = fallbackBitmap;
        advance();
    }

    public final void initCache() {
        // maxMemory is in bytes, and sizeOf also counts bytes, so the limit is an eighth of the
        // heap. For example, 268435456 gives 33554432.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Counts each bitmap by its pixel buffer so eviction tracks real memory. A
                // 1080x1920 ARGB_8888 bitmap is 4320 x 1920 = 8294400 bytes.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    public final void initWallpapers() {
        wallpapers = new ArrayList<>();
        // With one entry, index wraps straight back to zero, so each advance() uses the same pair
        // of cache keys.
        wallpapers.add(new WallpaperModel("livewallpaper1", R.raw.livewallpaper1));
    }

    public void draw() {
        // Skips drawing until a holder is set, and while the bitmap is missing or recycled, for
        // example after releaseBitmaps().
        if (surfaceHolder != null && currentBitmap != null && !currentBitmap.isRecycled()) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready; then nothing is drawn
                // or posted.
                canvas = surfaceHolder.lockCanvas();

                if (canvas != null) {

                    Rect destRect = new Rect();
                    destRect.top = 0;
                    destRect.left = 0;
                    destRect.bottom = canvas.getHeight();
                    destRect.right = canvas.getWidth();

                    // A null source rect draws the whole bitmap, stretched to the canvas without
                    // keeping its aspect ratio.
                    canvas.drawBitmap(currentBitmap, null, destRect, paint);
                }
            } finally {
                // Posting in finally releases the lock even if drawing throws. A canvas that was
                // never obtained is not unlocked.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public void advance() {

        if (rotateEnabled) {
            currentWallpaper = wallpapers.get(index);
            if (currentWallpaper != null) {
                Context context = AppContext.getContext();
                if (context != null) {
                    Bitmap bitmap;
                    // The permission state is part of the cache key because loadWallpaperBitmap
                    // returns a different image in each state. One key ends in denied for the
                    // bundled image and the other in permission for the system wallpaper.
                    boolean isDenied = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_DENIED;
                    if (isDenied) {
                        bitmap = bitmapCache.get(currentWallpaper.getWallpaperKey() + "denied");
                    } else {
                        bitmap = bitmapCache.get(currentWallpaper.getWallpaperKey() + "permission");
                    }
                    if (bitmap == null) {
                        bitmap = WallpaperUtils.loadWallpaperBitmap(context);
                        if (bitmap != null) {
                            if (isDenied) {
                                bitmapCache.put(currentWallpaper.getWallpaperKey() + "denied", bitmap);
                            } else {
                                bitmapCache.put(currentWallpaper.getWallpaperKey() + "permission", bitmap);
                            }
                        }
                    }

                    // A failed load keeps the previous bitmap instead of clearing it.
                    if (bitmap != null) {
                        currentBitmap = bitmap;
                    }
                } else {
                    if (fallbackBitmap != null) currentBitmap = fallbackBitmap;
                }
            }

            //处理下次索引
            if (++index >= wallpapers.size()) {
                index = 0;
            }
        } else {
            // With rotation off, index does not move and the cache is not used.
            currentWallpaper = wallpapers.get(index);
            if (fallbackBitmap != null) currentBitmap = fallbackBitmap;
        }


    }

    /**
     * Empties the cache and recycles each bitmap it held. The snapshot is taken before evictAll so
     * the bitmaps can still be reached afterwards. currentBitmap may be among them, which is why
     * draw() checks isRecycled. Exceptions are printed, not thrown.
     */
    public void releaseBitmaps() {
        try {
            if (bitmapCache != null && bitmapCache.size() > 0) {
                Map<String, Bitmap> map = bitmapCache.snapshot();
                bitmapCache.evictAll();
                if (map != null && map.size() > 0) {
                    for (Map.Entry<String, Bitmap> entry : map.entrySet()) {
                        if (entry != null && entry.getValue() != null && !entry.getValue().isRecycled()) {
                            entry.getValue().recycle();
                        }
                    }
                    map.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }
}
