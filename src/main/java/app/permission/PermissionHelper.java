/*
 * Scores how many of the permissions the app asks for are granted, and creates floating tips that
 * tell the user what to allow. Each check returns 0 when its permission is granted or not
 * applicable, and a negative penalty otherwise. isPermissionIncomplete adds the penalties to 100
 * and compares the total with a threshold taken from online parameters.
 */
package app.permission;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.quamenia.wifipartner.App;

import app.login2.DefaultSettingHelper;
import app.util3.NotificationPermission;
import app.util3.OnlineParamsRepository;
import app.util3.PrefsHelper;
import app.util3.RomUtils;

import java.util.List;

public class PermissionHelper {

    /**
     * The tip is already shown when it is returned, so a click listener set on the result
     * afterwards is not attached.
     */
    public static FloatingTip create(Context context, String tipText) {
        FloatingTip floatingTip = new FloatingTip();
        floatingTip.setText2(tipText);
        floatingTip.show(context);
        return floatingTip;
    }

    public static FloatingTip createAssistPrompt(Context context) {
        return PermissionHelper.create(context, "请允许WiFi伴侣辅助功能");
    }

    public static FloatingTip createSwitchPrompt(Context context) {
        return PermissionHelper.create(context, "打开开关允许权限");
    }

    public static FloatingTip createNotificationPrompt(Context context) {
        return PermissionHelper.create(context, "打开WiFi伴侣的通知使用权");
    }

    /**
     * multiChoice true gives the one-line request; false gives the two-step instruction that first
     * opens the permissions page.
     */
    public static FloatingTip createShortcutPrompt(Context context, boolean multiChoice) {
        String text = multiChoice
                ? "请允许桌面快捷方式权限"
                : "1.请点击\"权限\",如果存在\"设置单项选项\", 请再次点击进入\n2.请允许桌面快捷方式权限";
        return PermissionHelper.create(context, text);

    }

    public static FloatingTip createViewPrompt(Context context) {
        return PermissionHelper.create(context, "请允许WiFi伴侣有权查看使用权");
    }

    /**
     * Returns 0 on unknown brands without checking anything. Otherwise it returns 0 only when
     * accessibility is on and the list of enabled services contains this package name, compared
     * case-insensitively; any other case gives -2. A missing setting leaves the flag at 0 and so
     * also gives -2.
     */
    public static int checkAccessibility(Context context) {
        if (RomUtils.isUnknownBrand()) {
            return 0;
        }
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.i("PermissionHelper", e.getMessage());
        }
        if (accessibilityEnabled == 1) {
            String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (services != null && services.toLowerCase().contains(context.getPackageName().toLowerCase())) {
                return 0;
            }
        }
        return -2;
    }

    public static int checkOverlay(Context context) {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            return -2;
        }
        return 0;
    }

    /**
     * Returns 0 when RomUtils.isOppo is true. Elsewhere it returns -10 only when the helper
     * reports the default setting as supported but not currently set.
     */
    public static int checkAutoStart() {
        if (RomUtils.isOppo()) {
            return 0;
        } else {
            boolean supported = DefaultSettingHelper.isSupported(App.appContext);
            boolean enabled = DefaultSettingHelper.isWifiSettingsDefault(App.appContext);

            int res = supported && !enabled ? 0 : 1;
            return res == 1 ? 0 : -10;
        }
    }

    /**
     * Checks only whether notification listener access is enabled, and costs -10 when it is not.
     */
    public static int checkLocationService() {
        if (NotificationPermission.isNotificationListenerEnabled(App.appContext)) {
            return 0;
        }
        return -10;
    }

    /**
     * Skips the check when RomUtils reports vivo or oppo. Otherwise it relies on the
     * HAS_OPEN_SHORTCUT preference, which defaults to false and then gives -2.
     */
    public static int checkShortcut() {
        if (RomUtils.isVivo()) {
            return 0;
        }

        if (RomUtils.isOppo()) {
            return 0;
        }

        boolean granted = PrefsHelper.getInstance().getPref(
                "SETTING", "HAS_OPEN_SHORTCUT", Boolean.FALSE);
        if (granted) return 0;

        return -2;
    }

    public static int checkUsageAccess() {
        // Devices with no usage-access settings screen count as granted.
        if (!hasUsageAccessSettings()) {
            return 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long time = System.currentTimeMillis();
            // Interval 4 is UsageStatsManager.INTERVAL_BEST, queried over the whole span from the
            // epoch to now. The list comes back empty when usage access has not been granted,
            // which gives -2.
            List<UsageStats> stats = ((UsageStatsManager) App.appContext.getApplicationContext().getSystemService("usagestats")).queryUsageStats(4, 0, time);
            if (stats == null || stats.isEmpty()) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * Uses the online value only when it is non-empty and all digits, and otherwise falls back to
     * 95. A digit string too large for an int makes Integer.valueOf throw.
     */
    public static int getQualityScore() {
        String qualityScore = OnlineParamsRepository.getInstance().getOnlineParam("PERMISSION_QUALITY_SCORE");
        if (!TextUtils.isEmpty(qualityScore) && TextUtils.isDigitsOnly(qualityScore)) {
            return Integer.valueOf(qualityScore).intValue();
        }

        return 95;
    }

    public static boolean hasUsageAccessSettings() {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }

        Intent localIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = App.appContext.getApplicationContext().getPackageManager().queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Example with the default threshold of 95: all granted gives 100, which is complete. One or
     * two -2 penalties give 98 or 96, which is still complete. Three -2 penalties (94) or any
     * single -10 (90) make it incomplete.
     */
    public static boolean isPermissionIncomplete() {
        return checkLocationService()
                + checkAutoStart()
                + checkUsageAccess()
                + checkShortcut()
                + checkOverlay(App.appContext)
                + checkAccessibility(App.appContext)
                + 100
                < getQualityScore();
    }
}
