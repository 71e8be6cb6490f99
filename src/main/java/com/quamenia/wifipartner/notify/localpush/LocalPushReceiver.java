/*
 * Receives the app's local scheduled-push broadcast and turns it into a status-bar notification.
 * Callers build the broadcast with newNotifyIntent, which carries title, description and target
 * url as extras. onReceive first calls LocalPushScheduler.scheduleDailyPush, then reads those
 * extras and passes them to showNotification. The notification opens TranslucentForLoginActivity
 * with the url and an analytics click event, is posted on the default channel under the fixed id
 * 1001, and raises the launcher badge.
 */
package com.quamenia.wifipartner.notify.localpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import com.quamenia.wifipartner.notify.NotifyChannelInfo;

import app.util2.Logger;
import app.util3.BadgeHelper;
import app.notification.localpush.LocalPushScheduler;

public class LocalPushReceiver extends BroadcastReceiver {

    // 监听通知
    private static final String ACTION_LOCAL_PUSH = "com.quamenia.action.local_push";

    /**
     * The extra keys "title", "desc" and "gotoUrl" must match the keys onReceive reads, or the
     * notification shows null text.
     */
    public static Intent newNotifyIntent(Context context, String title, String desc, String gotoUrl) {
        Intent intent = new Intent(context, LocalPushReceiver.class);
        intent.setAction(ACTION_LOCAL_PUSH);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("gotoUrl", gotoUrl);
        return intent;
    }

    /**
     * Carries the action but no extras, so onReceive reads null for title, desc and gotoUrl and
     * shows a notification without text.
     */
    public static Intent newActionIntent(Context context) {
        Intent intent = new Intent(context, LocalPushReceiver.class);
        intent.setAction(ACTION_LOCAL_PUSH);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ACTION_LOCAL_PUSH.equals(action)) {// 本地定时任务
            Logger.log("本地定时推送", "收到广播");
            // Scheduling the next daily push comes before reading extras and building the
            // notification, so it is requested even if showing this notification later throws.
            LocalPushScheduler.getInstance().scheduleDailyPush();

            String title = intent.getStringExtra("title");
            String desc = intent.getStringExtra("desc");
            String gotoUrl = intent.getStringExtra("gotoUrl");
            showNotification(context, title, desc, gotoUrl);
        }
    }

    public final void showNotification(Context context, String title, String desc, String url) {
        Logger.log("本地定时推送", "展示通知栏: " + title + ", " + desc + ", url: " + url);
        Intent intent = TranslucentForLoginActivity.newDataIntent(url);
        TranslucentForLoginActivity.putUmengEvent(intent, "notification_push_click560", null);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so an older notification still on screen would open the newest url.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, NotifyChannelInfo.CHANNEL_ID_DEFAULT)
                .setSmallIcon(R.drawable.ic_bar_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary))
                .setContentTitle(title)
                .setContentText(desc)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on Android O and later. There the channel must be created before
        // notify, or the notification is not shown. Creating an id that already exists does not
        // reset it, so repeating this on every call only re-registers the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null != notificationManager) {
                NotificationChannel channelAdPush = new NotificationChannel(NotifyChannelInfo.CHANNEL_ID_DEFAULT,
                                                                            NotifyChannelInfo.CHANNEL_NAME_DEFAULT,
                                                                            NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channelAdPush);
            }
        }
        // Id 1001 makes each local push replace the previous one instead of stacking.
        // GuardPushReceiver uses 1002, so the two kinds do not replace each other.
        notificationManager.notify(1001, notification);
        // The badge rises once for each notification posted here.
        BadgeHelper.increaseBadge();

    }


}
