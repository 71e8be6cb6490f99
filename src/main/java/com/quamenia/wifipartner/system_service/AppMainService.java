/*
 * Keeps a Wi-Fi notification in step from a started service. The two static helpers start the
 * service with an action string, and onStartCommand maps that action to a refresh or a hide. The
 * service also refreshes the notification itself whenever the shared network-change receiver
 * reports a change.
 */
package com.quamenia.wifipartner.system_service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galsanix.www.wificonnect.wificonnect.receiver.NetworkChangedReceiver;

import app.notification.WifiNotificationHelper;

public class AppMainService extends Service {

    public WifiNotificationHelper notificationBar;

    /**
     * Any exception from startService is swallowed, so the caller gets no sign that the request
     * failed.
     */
    public static void requestHideNotification(Context context) {
        try {
            Intent service = new Intent(context, AppMainService.class);
            service.setAction("hideWiFiNotificationBar");
            context.startService(service);
        } catch (Exception ignored) {

        }
    }

    public static void requestUpdateNotification(Context context) {
        try {
            Intent service = new Intent(context, AppMainService.class);
            service.setAction("updateWiFiNotificationBar");
            context.startService(service);
        } catch (Exception ignored) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationBar = new WifiNotificationHelper(this);
        NetworkChangedReceiver.getInstance().addListener(new NetworkChangedReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkTypeChanged(int networkType, boolean available) {
                refreshNotification();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action must match the one set by a static helper; an intent with no action does
        // nothing, and so does the null intent of a sticky restart.
        if (intent != null && "updateWiFiNotificationBar".equals(intent.getAction())) {
            refreshNotification();
        } else if (intent != null && "hideWiFiNotificationBar".equals(intent.getAction())) {
            hideNotification();
        }
        return START_STICKY;
    }

    public final void refreshNotification() {
        if (notificationBar != null) {
            notificationBar.refresh();
        }
    }

    public final void hideNotification() {
        // Passing true removes the notification as the service leaves the foreground.
        stopForeground(true);
    }
}
