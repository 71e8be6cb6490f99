package app.wake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.WakeFlashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network2.PreferenceUtil;
import app.util3.AppDataCache;

/** J58: back from the background after the server's WAKE_SPLASH time, a splash ad shows again. */
@RunWith(RobolectricTestRunner.class)
public class WakeSplashJobTest {

    private LogoActivity logo;
    private MainActivity main;

    private static String wakeMenu(String rules) {
        return "[{\"group_name\":\"WAKE_SPLASH\",\"group_title\":\"唤醒闪屏\",\"weight\":1,\"items\":[{\"primary\":"
                + "{\"id\":7101,\"title\":\"唤醒开屏\",\"icon\":\"\",\"goto_url\":\"quamenia://dl/ad?type=csjm&pid=wake-splash&mold=splash&"
                + rules + "\",\"tags\":\"unionad\"}}]}]";
    }

    @Before
    public void newProcess() {
        // No screen of earlier tests counts as started.
        App.activityCount = 0;
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
    }

    private void startTheApp() {
        AppDriver.grantPermissions();
        logo = AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.startServices();
        AppDriver.waitUntil(() -> AppDataCache.getInstance().getMenuItems("WAKE_SPLASH") != null, 10);
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        main = AppDriver.runUntil(MainActivity.class, 10);
        assertNotNull(main);
        while (AppDriver.nextStarted() != null) {
            // screens the home page opened on its own are not followed here
        }
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    @Test
    public void returningAfterTheConfiguredTimeShowsTheWakeSplash() {
        // The server asks for it on every return: after 0 seconds away.
        StubServerApp.serverMenu("WAKE_SPLASH", wakeMenu("time=0"));
        startTheApp();
        AppDriver.leaveApp(logo, main);
        AppDriver.returnTo(main);
        Intent started = AppDriver.nextStarted();
        assertNotNull(started);
        WakeFlashActivity wake = (WakeFlashActivity) AppDriver.startFrom(started);
        AppDriver.idle(1);
        assertTrue(AppDriver.text(wake).contains("广告"));
        AppDriver.idle(5);
        assertTrue(wake.isFinishing());
    }

    @Test
    public void aShortTripAwayShowsNothing() {
        StubServerApp.serverMenu("WAKE_SPLASH", wakeMenu("time=30"));
        startTheApp();
        AppDriver.leaveApp(logo, main);
        AppDriver.returnTo(main);
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void theConfiguredTabTapShowsTheWakeSplash() {
        StubServerApp.serverMenu("WAKE_SPLASH", wakeMenu("time=30&tabclick=2"));
        startTheApp();
        ViewGroup tabs = main.findViewById(R.id.tab_item_container);
        tabs.getChildAt(4).performClick();
        AppDriver.idle(1);
        assertNull(AppDriver.nextStarted());
        tabs.getChildAt(0).performClick();
        AppDriver.idle(1);
        Intent started = AppDriver.nextStarted();
        assertNotNull(started);
        assertEquals(WakeFlashActivity.class.getName(), started.getComponent().getClassName());
    }
}
