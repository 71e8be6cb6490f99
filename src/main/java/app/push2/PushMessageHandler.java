package app.push2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.notify.NotifyChannelInfo;

import app.push.StatisticsReporter;
import app.umeng.UmengHelper;
import app.util2.Logger;
import app.util3.AppUtil;
import app.util3.LoginHelper;
import app.util3.RxTimers;

import java.util.Map;

/**
 * The app's handler for remote pushes that carry a message id ("val" extra). reportEvent gets
 * such a push when it arrives and posts it as a notification that opens the app;
 * reportEventDeferred gets a tap on one that came through a phone maker's channel and opens the
 * app. platform and clientId name the push channel and this device's token; bindPush ties the
 * token to the signed-in user (or to none after logout).
 */
public class PushMessageHandler extends StatisticsReporter {

    public static String platform;
    public static String clientId;
    /** The uid the push token is tied to; "" for a guest. */
    public static String boundUid;

    /**
     * Ties the push token to the current user on the push server (the guest's uid before login).
     * Does nothing before a token is known, or when the token is already tied to this user and
     * force is false.
     */
    public static void bindPush(boolean force) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        String uid = LoginHelper.isLoggedIn() ? LoginHelper.getUid() : "";
        if (!force && uid.equals(boundUid)) {
            return;
        }
        boundUid = uid;
        Logger.log("push", "bind " + platform + " token " + clientId + " to uid '" + uid + "'");
        AppUtil.getDataManager().getApi().registerPush(platform, clientId).subscribe(RxTimers.newEmptyObserver());
    }

    @Override
    public void reportEvent(Context context, String title, String text, String msgId, Map<String, Object> eventData) {
        Logger.log("push", "push arrived: " + msgId + ", " + title);
        UmengHelper.sendEventUsingAppContext("umpush_arrive", msgId);
        Intent intent = new Intent(context, LogoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = msgId.hashCode();
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NotifyChannelInfo.CHANNEL_ID_PUSH,
                    NotifyChannelInfo.CHANNEL_NAME_PUSH, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, NotifyChannelInfo.CHANNEL_ID_PUSH)
                .setSmallIcon(R.drawable.ic_bar_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }

    @Override
    public void reportEventDeferred(Context context, String title, String text, String msgId, Map<String, Object> eventData) {
        Logger.log("push", "push opened: " + msgId + ", " + title);
        UmengHelper.sendEventUsingAppContext("umpush_click", msgId);
        Intent intent = new Intent(context, LogoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
