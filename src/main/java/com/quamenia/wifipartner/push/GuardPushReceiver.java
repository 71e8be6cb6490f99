/*
 * Handles the guard push broadcast. Each receive takes a title from getDefaultGuardContent and a
 * body from getGuardContent, posts a notification, then calls resumeGuardPush to arm the next
 * push. The tap target depends on login state when the broadcast arrives. A logged-in user goes to
 * GuardDetailActivity if cached guard AP info exists, else to NewWiFiGuardActivity. A logged-out
 * user gets the login intent, and the guard switch is stored as on. onReceive sets the context
 * field that buildTargetIntent and showNotification read, so they must run after it.
 */
package com.quamenia.wifipartner.push;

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
import com.quamenia.wifipartner.activity.GuardDetailActivity;
import com.quamenia.wifipartner.activity.NewWiFiGuardActivity;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.notify.NotifyChannelInfo;

import app.push2.GuardPushManager;
import app.util3.LoginHelper;
import app.util3.BadgeHelper;
import app.util3.AppDataCache;
import g.x.a.guard.state.GuardStateStore;

/**
 * 推送接收广播
 */
public class GuardPushReceiver extends BroadcastReceiver {
    /**
     * Set from each onReceive call and null before the first one. buildTargetIntent and
     * showNotification both dereference it.
     */
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        String title = GuardPushManager.getInstance().getDefaultGuardContent();
        String content = GuardPushManager.getInstance().getGuardContent();
        // The notification is posted before resumeGuardPush, so a failure while showing it
        // prevents the next push from being armed.
        showNotification(title, content);

        //推送
        GuardPushManager.getInstance().resumeGuardPush();
    }

    /**
     * Starts from NewWiFiGuardActivity and switches to GuardDetailActivity only when cached guard
     * AP info is non-null. For example, a logged-in user with no cached bean lands on
     * NewWiFiGuardActivity.
     */
    public final Intent buildTargetIntent() {
        Intent intent = null;
        if (LoginHelper.isLoggedIn()) {
            MyGuardApBean bean = AppDataCache.getInstance().getGuardApInfo();
            intent = new Intent(context, NewWiFiGuardActivity.class);
            if (null != bean) {
                intent = new Intent(context, GuardDetailActivity.class);
            }
        } else {
            intent = LoginHelper.getLoginIntent(context);
            // The switch is stored as on when the notification is built, not when it is tapped, so
            // it is written even if the user never opens it.
            GuardStateStore.putSwitchState("KEY_WIFI_GUARD", true);
        }
        return intent;
    }

    public final void showNotification(String title, String content) {
        // The target intent is computed now, so login state at receive time decides the
        // destination even if it changes before the tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                                                                0,
                                                                buildTargetIntent(),
                                                                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, NotifyChannelInfo.CHANNEL_ID_DEFAULT)
                .setSmallIcon(R.drawable.ic_bar_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary))
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null != notificationManager) {
                NotificationChannel channelAdPush = new NotificationChannel(NotifyChannelInfo.CHANNEL_ID_DEFAULT,
                                                                            NotifyChannelInfo.CHANNEL_NAME_DEFAULT,
                                                                            NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channelAdPush);
            }
        }
        // Id 1002 makes each guard notification replace the previous guard one while staying
        // separate from local push id 1001.
        notificationManager.notify(1002, notification);
        BadgeHelper.increaseBadge();
    }

}
