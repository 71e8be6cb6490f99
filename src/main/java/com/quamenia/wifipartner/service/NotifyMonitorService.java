package com.quamenia.wifipartner.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.notify.localpush.LocalPushService;

/**
 * NotificationListenerService needs API 18, and some overridden callbacks need API 21.
 */
@SuppressLint("NewApi")
public class NotifyMonitorService extends NotificationListenerService {

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds this service when notification access is enabled. Each bind also starts
        // LocalPushService.
        LocalPushService.start(App.appContext);
        return super.onBind(intent);
    }

    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {
        super.onInterruptionFilterChanged(interruptionFilter);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerHintsChanged(int hints) {
        super.onListenerHintsChanged(hints);
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification n = sbn.getNotification();
        Bundle b = n.extras;
        String pkgName = sbn.getPackageName();
        // These keys match Notification.EXTRA_TITLE and EXTRA_TEXT. getString returns null when
        // the stored value is a non-String CharSequence or is absent.
        String title = b.getString("android.title");
        String content = b.getString("android.text");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Notification n = sbn.getNotification();
        Bundle b = n.extras;
        String pkgName = sbn.getPackageName();
        String title = b.getString("android.title");
        String content = b.getString("android.text");
    }

}
