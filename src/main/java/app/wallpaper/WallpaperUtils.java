/*
 * Static helpers for the live wallpaper. One picks the bitmap to render according to storage
 * permission; the other reports whether this app's own wallpaper service is the active live
 * wallpaper.
 */
package app.wallpaper;

import android.Manifest;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.wifimanager.safe.wallpapermodule.LiveWallpaperService;
import com.quamenia.wifipartner.R;

public class WallpaperUtils {
    /**
     * Without storage permission this decodes a bundled raw image. With permission it takes the
     * current system wallpaper, and the cast requires its drawable to be a BitmapDrawable.
     */
    public static Bitmap loadWallpaperBitmap(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_DENIED) {
            //权限不足，请使用默认壁纸
            return BitmapFactory.decodeResource(context.getResources(), R.raw.livewallpaper2);
        } else {
            //获取到权限，使用手机壁纸
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            return ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
        }
    }

    /**
     * True only when a live wallpaper is set, it belongs to this package, and its service name
     * equals LiveWallpaperService's canonical name. A static image wallpaper has no WallpaperInfo,
     * so the result is false.
     */
    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo != null &&
                wallpaperInfo.getPackageName().equals(context.getPackageName()) &&
                wallpaperInfo.getServiceName().equals(
                        LiveWallpaperService.class.getCanonicalName())) {
            return true;
        }

        return false;
    }
}
