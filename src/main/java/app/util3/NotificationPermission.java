/*
 * Helps with the notification-listener permission. It opens the system listener settings, checks
 * whether an enabled listener belongs to this app, and decides whether an hour has passed since a
 * stored push time.
 */
package app.util3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.quamenia.wifipartner.App;

public class NotificationPermission {

    /**
     * Returns false and shows a long toast when the settings screen cannot be started.
     */
    public static boolean openNotificationSettings(Context paramContext) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            paramContext.startActivity(intent);
            return true;
        } catch (Exception exception) {
            ToastUtil.getInstance().showToast(paramContext, "系统不支持该功能~", Toast.LENGTH_LONG);
            exception.printStackTrace();
        }
        return false;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String packageName = App.getInstance().getPackageName();
        // The setting holds flattened component names joined by colons, such as
        // "a.b/.Svc:c.d/.Other", which gives two entries. Each entry is parsed and its package
        // compared with this app's package.
        String str = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(str)) {
            String[] arrayOfString = str.split(":");
            for (int i = 0; ; i++) {
                if (i >= arrayOfString.length) {
                    break;
                }
                ComponentName componentName = ComponentName.unflattenFromString(arrayOfString[i]);
                if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String notifyPermissionKey = "NOTIFY_PREMISSION";
    public static String pushTimeKey = "NOTIFY_PUSH_TIME";
    public static boolean notifyEnabled = false;

    public static boolean shouldRemindPush() {
        // The default of 0 means a time that was never stored always passes. The threshold
        // 1*60*60*1000 is 3,600,000 ms, one hour.
        long pushTime = (long) PrefsHelper.getInstance().getPref(notifyPermissionKey,pushTimeKey,0L);
        return System.currentTimeMillis() - pushTime >= 1 * 60 *60 * 1000;
    }
}
