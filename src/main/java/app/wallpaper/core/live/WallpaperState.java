package app.wallpaper.core.live;

/**
 * Whether the user has set the app's live wallpaper, as learnt when the wallpaper screen returns.
 */
public class WallpaperState {
    public static boolean isSet;
}
