package app.wifi.core.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.quamenia.wifipartner.activity.PermissionManagerActivity;

/**
 * Guide to turning notifications on. A caller sets guidePending; the home screen then shows the
 * guide once on its next resume.
 */
public class NotifyGuideUtil {
    public static boolean guidePending;

    /**
     * Opens the permission check page when notifications are off; returns whether it did.
     */
    public static boolean showGuide(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return false;
        }
        activity.startActivity(new Intent(activity, PermissionManagerActivity.class));
        return true;
    }
}
