// Stand-in for the wallpaper module's WallpaperModel (com.wifimanager.safe.wallpapermodule): one bundled wallpaper.
package com.wifimanager.safe.wallpapermodule;

/**
 * A wallpaper by key (its raw image resource is kept by the caller).
 */
public class WallpaperModel {
    private final String wallpaperKey;

    public WallpaperModel(String wallpaperKey, int resId) {
        this.wallpaperKey = wallpaperKey;
    }

    public String getWallpaperKey() {
        return wallpaperKey;
    }
}
