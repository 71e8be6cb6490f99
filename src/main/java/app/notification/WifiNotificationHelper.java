package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.notify.NotifyChannelInfo;

import app.util3.PrefsHelper;

/**
 * Draws the ongoing Wi-Fi status notification: the connected network's name, or "no Wi-Fi".
 * With a service it puts that service in the foreground; without one it posts the notification.
 * Nothing is drawn while the notification switch (SETTING / NOTIFY_TOGGLE) is off.
 */
public class WifiNotificationHelper {

    public static final int NOTIFICATION_ID = 1000;

    public Service service;

    public WifiNotificationHelper() {
    }

    public WifiNotificationHelper(Service service) {
        this.service = service;
    }

    public void refresh() {
        boolean enabled = PrefsHelper.getInstance().getPref("SETTING", "NOTIFY_TOGGLE", true);
        if (!enabled) {
            return;
        }
        Context context = App.getInstance();
        String title;
        String text;
        Intent intent;
        // A tap checks the connected network, or opens the list to connect (the trampoline's
        // notification-bar types, paired as in the connected popup).
        if (NetWorkUtil.getInstance().isWifiConnected()) {
            title = NetWorkUtil.getInstance().getCurrentSsid();
            text = context.getString(R.string.common_already_connected_to);
            intent = TranslucentForLoginActivity.newWifiManagerIntent(context);
        } else {
            title = context.getString(R.string.wifi_tip_time);
            text = context.getString(R.string.header_action_connect);
            intent = TranslucentForLoginActivity.newWifiIntent(context);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NotifyChannelInfo.CHANNEL_ID_DEFAULT,
                    NotifyChannelInfo.CHANNEL_NAME_DEFAULT, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(context, NotifyChannelInfo.CHANNEL_ID_DEFAULT)
                .setSmallIcon(R.drawable.ic_bar_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        if (service != null) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            manager.notify(NOTIFICATION_ID, notification);
        }
    }
}
