/*
 * Keeps the launcher icon badge in step with a count stored through BadgeUtils. increaseBadge adds
 * one to both only while the badge is shown. clearBadge first reports a nonzero count as an
 * analytics event with the device model, then zeroes the stored count and removes the launcher
 * badge. Exceptions in either path are printed and swallowed.
 */
package app.util3;

import android.os.Build;

import com.quamenia.wifipartner.App;

import app.umeng.UmengHelper;
import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeHelper {
    public static void increaseBadge() {
        try {
            if (BadgeUtils.isBadgeShown()) {
                int count = BadgeUtils.getBadgeCount() + 1;
                ShortcutBadger.applyCount(App.appContext, count);
                BadgeUtils.setBadgeCount(count);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void clearBadge() {
        try {
            int i = BadgeUtils.getBadgeCount();
            if (i != 0) {
                UmengHelper.sendEventUsingAppContext("DesktopBubbleShow512", Build.MODEL + " " + i);
            }
            BadgeUtils.setBadgeCount(0);
            ShortcutBadger.removeCount(App.appContext);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
