package com.quamenia.wifipartner.system_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.RouterActivity;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.notification.WifiNotificationHelper;

/** J49: the service the app starts keeps an ongoing notification of the network, redrawn on change. */
@RunWith(RobolectricTestRunner.class)
public class WifiStatusNotificationJobTest {

    @Before
    public void newProcess() {
        AppDriver.newNetworkReceiver();
    }

    /** The service as the system runs it for the request the app sent at start. */
    private static ServiceController<AppMainService> startedByTheApp() {
        Intent request = shadowOf(AppDriver.app()).getNextStartedService();
        while (!AppMainService.class.getName().equals(request.getComponent().getClassName())) {
            request = shadowOf(AppDriver.app()).getNextStartedService();
        }
        return Robolectric.buildService(AppMainService.class, request).create().startCommand(0, 1);
    }

    private static Notification shown(AppMainService service) {
        return shadowOf(service).getLastForegroundNotification();
    }

    @Test
    public void showsTheNetworkAndRedrawsItWhenTheNetworkChanges() {
        AppDriver.joinWifi("CafeNet", "00:11:22:33:44:55");
        AppMainService service = startedByTheApp().get();

        Notification wifi = shown(service);
        assertEquals("CafeNet", wifi.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(WifiNotificationHelper.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());

        AppDriver.useMobileData();
        assertEquals(AppDriver.app().getString(R.string.wifi_tip_time),
                shown(service).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aTapChecksTheConnectedNetworkOrOpensTheListToConnect() {
        AppDriver.joinWifi("CafeNet", "00:11:22:33:44:55");
        AppMainService service = startedByTheApp().get();
        Intent tap = shadowOf(shown(service).contentIntent).getSavedIntent();
        assertEquals(TranslucentForLoginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(TranslucentForLoginActivity.TYPE_WIFIMANAGER, tap.getStringExtra("EXTRA_TYPE"));

        AppDriver.useMobileData();
        tap = shadowOf(shown(service).contentIntent).getSavedIntent();
        assertEquals(TranslucentForLoginActivity.TYPE_WIFI, tap.getStringExtra("EXTRA_TYPE"));
    }

    @Test
    public void theSwitchInSettingsHidesItAndKeepsItHidden() {
        AppDriver.joinWifi("CafeNet", "00:11:22:33:44:55");
        ServiceController<AppMainService> controller = startedByTheApp();
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("quamenia://dl/setting")));
        AppDriver.idle(1);
        AppDriver.startFrom(AppDriver.nextStarted()).findViewById(R.id.rl_app_setting).performClick();
        AppDriver.startFrom(AppDriver.nextStarted()).findViewById(R.id.wifi_room_item).performClick();
        Intent hide = shadowOf(AppDriver.app()).getNextStartedService();
        while (!"hideWiFiNotificationBar".equals(hide.getAction())) {
            hide = shadowOf(AppDriver.app()).getNextStartedService();
        }
        controller.withIntent(hide).startCommand(0, 2);
        assertNull(shown(controller.get()));

        AppDriver.useMobileData();
        assertNull(shown(controller.get()));
    }
}
