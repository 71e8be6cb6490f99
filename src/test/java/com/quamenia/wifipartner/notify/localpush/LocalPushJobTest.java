package com.quamenia.wifipartner.notify.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;
import com.quamenia.wifipartner.system_service.FetchConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.notification.localpush.LocalPushScheduler;

/** J50: the daily alarm set at app start fires LocalPushReceiver, which shows the push; a tap opens its link. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushJobTest {

    /** The menus the splash's config fetch stores, which the next app start reads. */
    private static void fetchMenus() {
        FetchConfigService service = Robolectric.buildService(FetchConfigService.class).create().get();
        assertTrue(AppDriver.waitUntil(() -> service.configLoaded[1], 20));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE));
    }

    private static Notification push() {
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1001);
    }

    @Test
    public void theAlarmShowsTheDailyPushAndATapOpensItsLink() throws Exception {
        fetchMenus();
        // the next start of the app's process
        AppDriver.app().onCreate();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        AppDriver.idle(1);

        Notification shown = push();
        assertEquals("今晚测一测网速", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("看看你的 WiFi 有多快", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TranslucentForLoginActivity.class.getName(), tap.getComponent().getClassName());
        AppDriver.startFrom(tap);
        assertEquals(NewSpeedActivity.class.getName(), AppDriver.app().getLaunchIntent().getComponent().getClassName());
    }

    @Test
    public void eachPushSetsTheAlarmForTheNextEveningAgain() throws Exception {
        fetchMenus();
        AppDriver.app().onCreate();
        alarms().getNextScheduledAlarm().operation.send();
        AppDriver.idle(1);

        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        long now = System.currentTimeMillis();
        assertTrue(next.triggerAtTime > now && next.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.triggerAtTime);
        assertEquals(LocalPushScheduler.PUSH_HOUR, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }

    @Test
    public void withoutThePushMenuNothingIsScheduled() {
        // the app's start (App.onCreate, before the test) found no push menu
        assertNull(alarms().getNextScheduledAlarm());
    }
}
