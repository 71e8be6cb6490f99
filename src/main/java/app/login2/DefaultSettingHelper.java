/*
 * Static helpers behind the default Wi-Fi settings prompt. They provide a preference-based
 * throttle, a check of which package the system resolves the Wi-Fi settings intent to, and a
 * routine that launches that intent while a component of this app is briefly enabled. switching is
 * only ever set to true here.
 */
package app.login2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.quamenia.wifipartner.App;

import app.util3.DateUtils;
import app.util3.PrefsHelper;

public class DefaultSettingHelper {
    public static String PREF_NAME = "WIFI_SET";
    public static String PREF_KEY_TIME = "WIFI_SET_TIME";
    public static boolean switching = false;

    /**
     * resolveActivity with MATCH_DEFAULT_ONLY gives the activity the system would launch. When
     * several apps match and none is preferred, that is the system chooser, whose package differs,
     * so this is true only once this app is the remembered default.
     */
    public static boolean isDefaultHandler(Context context, Intent intent) {

        ResolveInfo info = context.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        if (info == null || info.activityInfo == null) {
            return false;
        }

        String defaultWifiPkgName = info.activityInfo.packageName;
        return App.getInstance().getPackageName().equals(defaultWifiPkgName);
    }

    public static boolean isWifiSettingsDefault(Context context) {
        Intent wifiIntent = new Intent();
        wifiIntent.setAction(Settings.ACTION_WIFI_SETTINGS);
        wifiIntent.addCategory(Intent.CATEGORY_DEFAULT);
        return isDefaultHandler(context, wifiIntent);
    }

    /**
     * Times are in Unix seconds, and the stored default of 0 makes a never-saved time due at once.
     * The interval is 259200 s (3 days): a stored 1000 becomes due from now = 260200. A stored
     * time in the future gives a negative distance, so the prompt is not due.
     */
    public static boolean isPromptDue() {
        long promptTime = (long) PrefsHelper.getInstance().getPref(PREF_NAME, PREF_KEY_TIME, 0L);
        long now = DateUtils.currentUnixSeconds();
        long distance = now - promptTime;
        long dueTime = 3 * 24 * 60 * 60L;
        return distance >= dueTime;
    }

    public static boolean enableDefaultSetting(Context context) {
        try {
            switching = true;
            PackageManager pm = context.getPackageManager();

            ComponentName dStubComp = new ComponentName(App.getInstance().getPackageName(),
                    "com.quamenia.wifipartner.usu.activity.DefaultSetting");
            // Same enable, launch, restore sequence as the dialog's confirm branch. If
            // startActivity throws, the restore line is skipped and false is returned.
            pm.setComponentEnabledSetting(dStubComp, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            Intent wifiIntent = new Intent();
            wifiIntent.setAction(Settings.ACTION_WIFI_SETTINGS);
            wifiIntent.addCategory(Intent.CATEGORY_DEFAULT);

            context.startActivity(wifiIntent);

            pm.setComponentEnabledSetting(dStubComp, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSupported(Context context) {
        return false;
    }
}
