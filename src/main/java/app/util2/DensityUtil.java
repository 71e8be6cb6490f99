package app.util2;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp and px conversion; App fills the screen metrics fields at start.
 */
public final class DensityUtil {

    public static float density;
    public static int densityDpi;
    public static int widthPixels;
    public static int heightPixels;
    public static int widthDp;
    public static int heightDp;

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the density App stored, else the system's.
     */
    public static int dpToPx(float dp) {
        float d = density > 0 ? density : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * d + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
