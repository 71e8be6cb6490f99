/*
 * Reads a file from the app's bundled assets into one string, logging the file name first; any
 * failure while opening or reading is logged and turned into an empty string.
 */
package app.util3;

import android.content.Context;

import app.util2.Logger;
import common.util.StreamUtils;

public class AssetsUtil {
    public static String readAssetAsText(Context paramContext, String paramString) {
        Logger.log("read assets file as text: " + paramString);
        try {
            return StreamUtils.readString(paramContext.getAssets().open(paramString));
        } catch (Exception exception) {
            LogUtil.logError("AssetsUtils", exception.getMessage());
            Logger.error("AssetsUtils", String.valueOf(exception));
            return "";
        }
    }
}
