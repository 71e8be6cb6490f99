package app.util3;

/**
 * Stored launcher-badge state: badges follow the notification switch in settings, and the count
 * is kept in prefs.
 */
public final class BadgeUtils {

    private static final String PREFS = "BADGE";
    private static final String KEY_COUNT = "BADGE_COUNT";

    private BadgeUtils() {
    }

    public static boolean isBadgeShown() {
        return PrefsHelper.getInstance().getPref("SETTING", "NOTIFY_TOGGLE", true);
    }

    public static int getBadgeCount() {
        return PrefsHelper.getInstance().getPref(PREFS, KEY_COUNT, 0);
    }

    public static void setBadgeCount(int count) {
        PrefsHelper.getInstance().putPref(PREFS, KEY_COUNT, count);
    }
}
