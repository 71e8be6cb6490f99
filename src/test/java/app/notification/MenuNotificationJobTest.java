package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import com.quamenia.wifipartner.connection.activity.SignalActivity;
import com.quamenia.wifipartner.system_service.FetchConfigService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J51: at app start, once a day, the server's notification-bar menu item is posted; a tap opens its link. */
@RunWith(RobolectricTestRunner.class)
public class MenuNotificationJobTest {

    private static final int ID = 4662;

    @Before
    public void newProcess() {
        MenuPushNotifier.instance = null;
    }

    /** The menus the splash's config fetch stores, which the next app start reads. */
    private static void fetchMenus() {
        FetchConfigService service = Robolectric.buildService(FetchConfigService.class).create().get();
        assertTrue(AppDriver.waitUntil(() -> service.configLoaded[1], 20));
    }

    private static NotificationManager nm() {
        return (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void appStartPostsTheMenuItemAndATapOpensIt() {
        fetchMenus();
        // the next start of the app's process
        AppDriver.app().onCreate();
        assertTrue(AppDriver.waitUntil(() -> shadowOf(nm()).getNotification(ID) != null, 20));

        Notification shown = shadowOf(nm()).getNotification(ID);
        Context app = AppDriver.app();
        String text = AppDriver.text(shown.contentView.apply(app, new FrameLayout(app)));
        assertTrue(text, text.contains("WiFi信号增强") && text.contains("一键提升信号强度"));
        assertTrue(StubServerApp.server().calls().contains("GET /img.service.example/avatar/api/img/menu/5101.png"));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TranslucentForLoginActivity.class.getName(), tap.getComponent().getClassName());
        AppDriver.startFrom(tap);
        assertEquals(SignalActivity.class.getName(), AppDriver.app().getLaunchIntent().getComponent().getClassName());
    }

    @Test
    public void itIsPostedAtMostOnceADay() {
        fetchMenus();
        AppDriver.app().onCreate();
        assertTrue(AppDriver.waitUntil(() -> shadowOf(nm()).getNotification(ID) != null, 20));
        nm().cancel(ID);

        AppDriver.app().onCreate();
        AppDriver.idle(1);
        assertNull(shadowOf(nm()).getNotification(ID));
    }
}
