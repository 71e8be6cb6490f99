/*
 * Static entry point that starts an ad request through the shared fetcher and keeps process-wide
 * maps of boolean and string values under caller-chosen keys.
 */
package ad.model;

import android.view.View;

import com.ad.baselib.wssp.WsspModel;

import app.util2.AppContext;
import ad.callback.AdLoadListener;
import ad.network.AdFetcher;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    /**
     * The category argument is not passed on; the request depends only on the unit id and
     * condition.
     */
    public static void loadAd(long unitId, String condition, int category, AdLoadListener listener) {
        AdFetcher.getInstance(AppContext.getContext()).fetchAd(unitId, condition, listener);
    }

    public static void bindAdView(WsspModel wsspModel, View pors, String type) {

    }

    public static void unbindAdView(WsspModel wsspModel, View pors, String type) {

    }

    /**
     * Shared across the whole process; a later put with the same key replaces the earlier value.
     */
    public static Map<String, Boolean> userFlags = new HashMap<>();
    public static Map<String, Boolean> adFlags = new HashMap<>();
    /**
     * AdFetcher stores each served ad's open id here under creativeId_unitId, for example 42_7 for
     * creative 42 on unit 7.
     */
    public static Map<String, String> stringValues = new HashMap<>();

    public static void putAdFlag(String flag, boolean value) {
        adFlags.put(flag, value);
    }

    public static void putUserFlag(String flag, boolean value) {
        userFlags.put(flag, value);
    }

    public static void putStringValue(String flag, String value) {
        stringValues.put(flag, value);
    }

}
