package app.jallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.TranslucentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.database.NotifyNewsManager;
import g.x.a.floatwindow.FloatNotificationView;

/** J56: an unlock while the app is in the background shows a floating notice on top; a tap opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class FloatingNoticeJobTest {

    @Before
    public void newProcess() {
        FloatNotificationView.isShowing = false;
        NotifyNewsManager.instance = null;
        App.inBackground = true;
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void unlock() {
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppDriver.idle(1);
    }

    /** The floating notice now on screen, or null. */
    private static View notice() {
        WindowManager wm = (WindowManager) AppDriver.app().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    @Test
    public void onWifiItNamesTheNetworkAndATapOpensTheApp() {
        AppDriver.joinWifi("Home", "00:11:22:33:44:55");
        unlock();

        View shown = notice();
        assertNotNull(shown);
        String text = AppDriver.text(shown);
        assertTrue(text, text.contains("Home") && text.contains("这是您常用的WiFi"));
        shown.performClick();
        assertEquals(LogoActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertNull(notice());
    }

    @Test
    public void offWifiItOffersTheLastNetworkAndATapConnectsToIt() {
        AppDriver.joinWifi("Home", "00:11:22:33:44:55");
        AccessPoint home = AppDriver.app().buildAccessPoint("Home");
        AppDriver.app().setConnectedAp(home);
        AppDriver.useMobileData();
        unlock();

        View shown = notice();
        String text = AppDriver.text(shown);
        assertTrue(text, text.contains("Home未连接"));
        shown.performClick();
        Intent tap = AppDriver.nextStarted();
        assertEquals(TranslucentActivity.class.getName(), tap.getComponent().getClassName());
        AppDriver.startFrom(tap);
        Intent connect = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), connect.getComponent().getClassName());
    }

    @Test
    public void theSameNetworkIsNotAnnouncedAgainWithinTheHourNorWithoutTheOverlayRight() {
        AppDriver.joinWifi("Home", "00:11:22:33:44:55");
        unlock();
        notice().performClick();
        AppDriver.nextStarted();
        unlock();
        assertNull(notice());

        ShadowSettings.setCanDrawOverlays(false);
        AppDriver.joinWifi("Cafe", "66:77:88:99:aa:bb");
        unlock();
        assertNull(notice());
    }
}
