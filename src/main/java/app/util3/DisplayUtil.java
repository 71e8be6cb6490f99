/*
 * Reads screen facts for a Context: the pixel metrics of the default display and the current
 * orientation.
 */
package app.util3;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // "window" is the Context.WINDOW_SERVICE key, and each call fills a fresh DisplayMetrics
        // with the default display's values.
        WindowManager wm = (WindowManager)context.getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static boolean isPortrait(Context context) {
        int ori = context.getResources().getConfiguration().orientation;
        // Only ORIENTATION_PORTRAIT counts, so landscape and undefined orientations both return
        // false.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        return false;
    }
}
