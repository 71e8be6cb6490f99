package com.quamenia.wifipartner.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.notify.localpush.LocalPushService;
import com.quamenia.wifipartner.service.NotifyMonitorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.database.DaoManager;
import app.database.NotifyNewsManager;
import app.model2.HotspotProfile;
import app.util3.PrefsHelper;

/** J52: boot and unlock start the watcher; an unlock in the background may post a stored hot-news notice. */
@RunWith(RobolectricTestRunner.class)
public class BootUnlockJobTest {

    private static final String NEWS_URL = "http://127.0.0.1/news/1.html";

    @Before
    public void newProcess() {
        NotifyNewsManager.instance = null;
        App.inBackground = true;
    }

    private static void grantNotificationAccess() {
        Settings.Secure.putString(AppDriver.app().getContentResolver(), "enabled_notification_listeners",
                AppDriver.app().getPackageName() + "/" + NotifyMonitorService.class.getName());
    }

    private static void storeNews() {
        DaoManager.getInstance().getNotifyNewsRepo().insertNews(
                new HotspotProfile(NEWS_URL, "地铁站免费 WiFi 上线", "本地", "", "", false, System.currentTimeMillis()));
    }

    private static Notification news() {
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(2001);
    }

    private static void unlock() {
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppDriver.idle(1);
    }

    @Test
    public void bootStartsTheWatcherAndNotesTheDay() {
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.idle(1);

        Intent started = shadowOf(AppDriver.app()).getNextStartedService();
        while (started != null && !LocalPushService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(AppDriver.app()).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()),
                PrefsHelper.getInstance().getPref("CURRENT_DATE", "DATE", "0"));
    }

    @Test
    public void anUnlockPostsTheStoredNewsAndATapOpensIt() {
        grantNotificationAccess();
        storeNews();
        unlock();

        Notification shown = news();
        assertEquals("热点推荐", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("地铁站免费 WiFi 上线", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNull(DaoManager.getInstance().getNotifyNewsRepo().getOldestNews());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TranslucentForLoginActivity.class.getName(), tap.getComponent().getClassName());
        AppDriver.startFrom(tap);
        Intent target = AppDriver.app().getLaunchIntent();
        assertEquals(WebViewActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(NEWS_URL, target.getStringExtra("WEB_URL"));
    }

    @Test
    public void noNewsNoticeWithoutNotificationAccessOrWithinTheHour() {
        storeNews();
        unlock();
        assertNull(news());

        grantNotificationAccess();
        PrefsHelper.getInstance().putPref("NOTIFY_PREMISSION", "NOTIFY_PUSH_TIME", System.currentTimeMillis() - 10 * 60 * 1000L);
        unlock();
        assertNull(news());
    }
}
