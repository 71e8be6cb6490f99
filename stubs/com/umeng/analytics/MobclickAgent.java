// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Analytics calls are accepted and dropped.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }
}
