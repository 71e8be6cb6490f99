package com.quamenia.wifipartner.receiver;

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
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.notify.localpush.LocalPushService;

import app.umeng.UmengHelper;
import app.model2.HotspotProfile;
import app.database.DaoManager;
import app.util3.BadgeHelper;
import app.util3.NotificationPermission;
import app.util3.PrefsHelper;
import app.norvenex.NorveNexManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 监听开机和解锁广播
 *
 */

public class UserPresentReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive. The helper methods below read it, so call them only after onReceive
     * has run.
     */
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        // Only boot and unlock are handled. Any other action passes through with no effect.
        switch (intent.getAction()) {
            case Intent.ACTION_BOOT_COMPLETED:
                recordDailyDate();
                break;
            case Intent.ACTION_USER_PRESENT:
                recordDailyDate();

                // Push handling runs only while the app is in the background. Mobile is checked
                // first, so if both report connected, the mobile branch (false) wins.
                if (App.inBackground) {
                    if (NetWorkUtil.getInstance().isMobileConnected()) {
                        NorveNexManager.getInstance().handlePush(context,false );
                    } else if (NetWorkUtil.getInstance().isWifiConnected()) {
                        NorveNexManager.getInstance().handlePush(context,true );
                    }
                }
                //通知栏权限
                if (NotificationPermission.isNotificationListenerEnabled(context)
                        &&NotificationPermission.shouldRemindPush()
                        && (boolean) PrefsHelper.getInstance().getPref("SETTING", "PUSH_TOGGLE", true)) {
                    // getNext may return null when nothing is queued. In that case no notification
                    // is posted and the push time is left unchanged.
                    final HotspotProfile hotspotProfile = DaoManager.getInstance().getNotifyNewsRepo().getOldestNews();
                    if (hotspotProfile != null) {
                        UmengHelper.sendEventUsingAppContext("LockscreenPushShow510", Build.MODEL);

                        showNotification("热点推荐",hotspotProfile.getSsid(),hotspotProfile.getName());
                        // This comes after showNotification, so if posting throws, the profile
                        // stays unmarked.
                        DaoManager.getInstance().getNotifyNewsRepo().deleteNews(hotspotProfile);

                        // 记录本次推送时间
                        PrefsHelper.getInstance().putPref(NotificationPermission.notifyPermissionKey, NotificationPermission.pushTimeKey, System.currentTimeMillis());
                    }
                }
                break;
        }
    }

    /**
     * Called on both boot and unlock, so LocalPushService is started each time. The default "0"
     * never equals an eight-digit yyyyMMdd string, so the first call always stores today.
     */
    public final void recordDailyDate() {
        LocalPushService.start(context);
        String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String lastDate = PrefsHelper.getInstance().getPref("CURRENT_DATE", "DATE", "0");
        if (!currentDate.equals(lastDate)) {
            PrefsHelper.getInstance().putPref("CURRENT_DATE", "DATE", currentDate);
        }
    }

    public final void showNotification(String title,String ssid,String name) {
        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any earlier pending
        // intent. Note the call order (name, title): the title lands in createLoginIntent's ssid
        // parameter.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, createLoginIntent(name,title), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification newsNotification = new NotificationCompat.Builder(context, "CHANNEL_ID_DEFAULT")
                .setSmallIcon(R.drawable.stat_sys_warning)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setColor(ContextCompat.getColor(App.getInstance(),R.color.colorPrimary))
                .setContentTitle(title)
                .setContentText(ssid)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(
                        "CHANNEL_ID_DEFAULT",
                        "默认",
                        NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
        }

        // The fixed id 2001 makes each post replace the previous one. The badge still goes up once
        // per call.
        manager.notify(2001, newsNotification);
        BadgeHelper.increaseBadge();
    }

    public final Intent createLoginIntent(String name,String ssid) {
        Intent intent = TranslucentForLoginActivity.newNewsIntent(context, ssid,name);
        // Marks that the activity was opened from the unlock notification.
        intent.putExtra("FROM_LOCK_PUSH", true);
        return intent;
    }
}
