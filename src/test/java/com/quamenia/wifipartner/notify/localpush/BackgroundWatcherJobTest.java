package com.quamenia.wifipartner.notify.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.service.NotifyMonitorService;
import com.quamenia.wifipartner.service.QuameNiaAccessibilityService;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.database.GuardPushRepo;
import app.model.StringHolder;
import app.push2.GuardPushManager;
import app.util3.AppUtil;
import app.wifi.manager2.WifiCheckManager;
import com.quamenia.wifipartner.extra.WiFiRubNetInfo;

/** J53: the watcher the system starts keeps track of Wi-Fi, resets the checks on a new connection and resumes guard pushes. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWatcherJobTest {

    @Before
    public void newProcess() {
        GuardPushRepo.instance = null;
    }

    /** The system binds the notification listener once access is granted; it starts the watcher. */
    private static LocalPushService startedByTheSystem() {
        Robolectric.buildService(NotifyMonitorService.class).create().bind();
        Intent request = shadowOf(AppDriver.app()).getNextStartedService();
        while (request != null && !LocalPushService.class.getName().equals(request.getComponent().getClassName())) {
            request = shadowOf(AppDriver.app()).getNextStartedService();
        }
        assertNotNull(request);
        return Robolectric.buildService(LocalPushService.class, request).create().startCommand(0, 1).get();
    }

    @Test
    public void itResumesTheGuardPushesAndResetsTheLanCheckOnANewConnection() {
        GuardPushManager.getInstance().scheduleGuardPush("Home");
        WiFiRubNetInfo lanCheck = new WiFiRubNetInfo();
        lanCheck.mSaveTime = System.currentTimeMillis();
        WifiCheckManager.getInstance().saveRubNetInfo("Home", "00:11:22:33:44:55", lanCheck, true);
        assertTrue(WifiCheckManager.getInstance().hasRubNetInfo("Home", "00:11:22:33:44:55"));

        startedByTheSystem();
        AlarmManager am = (AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE);
        assertEquals(GuardPushRepo.getInstance().listAllByTime().get(0).getUserId().longValue(),
                shadowOf(am).getNextScheduledAlarm().triggerAtTime);

        AppDriver.joinWifi("Cafe", "66:77:88:99:aa:bb");
        assertFalse(WifiCheckManager.getInstance().hasRubNetInfo("Cafe", "66:77:88:99:aa:bb"));
    }

    @Test
    public void losingWifiIsAnnouncedToThePages() {
        final List<String> heard = new ArrayList<>();
        Object page = new Object() {
            @Subscribe
            public void onEvent(StringHolder event) {
                heard.add(event.value);
            }
        };
        AppUtil.getEventBus().register(page);
        try {
            startedByTheSystem();
            AppDriver.joinWifi("Cafe", "66:77:88:99:aa:bb");
            android.net.NetworkInfo lost = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                    true, android.net.NetworkInfo.State.DISCONNECTED);
            AppDriver.app().sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, lost));
            AppDriver.idle(1);
            assertTrue(heard.contains("DISCONNECTED_NETWORK"));
        } finally {
            AppUtil.getEventBus().unregister(page);
        }
    }

    @Test
    public void theAccessibilityServiceNotesTheAppInFront() {
        QuameNiaAccessibilityService service = Robolectric.setupService(QuameNiaAccessibilityService.class);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.browser");
        service.onAccessibilityEvent(event);
        assertEquals("com.example.browser", QuameNiaAccessibilityService.currentPackage);
    }
}
