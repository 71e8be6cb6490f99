package app.ixretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.LogoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ixretia.retry.RetryHttpManager;
import app.network2.PreferenceUtil;
import server.ApiStubServer;

/**
 * J65: the app's start is reported to the ad server (100010), ad events go up in batches (100013),
 * and a report the server did not take is sent again later.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {

    private static final String ACTIONS = "/ad.service.example/api/ad/100010";

    @Before
    public void newInstall() {
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
        RetryHttpManager.getInstance().pendingRetries.clear();
        AnalyticsUtil.eventList.clear();
        synchronized (StubServerApp.server().store) {
            StubServerApp.server().store.adActions.clear();
            StubServerApp.server().store.adEvents.clear();
        }
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    private static void launchAndAgree() {
        AppDriver.grantPermissions();
        AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        if (AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()) {
            AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        }
    }

    private static List<String> actionTypes() {
        List<String> types = new ArrayList<>();
        synchronized (StubServerApp.server().store) {
            for (Map<String, String> action : StubServerApp.server().store.adActions) {
                types.add(action.get("type"));
            }
        }
        return types;
    }

    @Test
    public void theFirstStartIsReportedAsActivationAndStart() {
        launchAndAgree();
        assertTrue(AppDriver.waitUntil(() -> actionTypes().size() == 2, 5));
        assertTrue(actionTypes().contains("2") && actionTypes().contains("3"));
        Map<String, String> start = StubServerApp.server().store.adActions.get(0);
        assertEquals("1", start.get("os"));
    }

    @Test
    public void laterStartsAreReportedWithoutActivation() {
        launchAndAgree();
        assertTrue(AppDriver.waitUntil(() -> actionTypes().size() == 2, 5));
        AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(AppDriver.waitUntil(() -> actionTypes().size() == 3, 5));
        assertEquals("3", actionTypes().get(2));
    }

    @Test
    public void aReportTheServerMissedIsSentAtTheNextStart() {
        ApiStubServer.Route actions = StubServerApp.server().routes.remove(ACTIONS);
        try {
            launchAndAgree();
            assertTrue(AppDriver.waitUntil(() -> RetryHttpManager.getInstance().pendingRetries.size() == 2, 5));
        } finally {
            StubServerApp.server().routes.put(ACTIONS, actions);
        }
        assertTrue(actionTypes().isEmpty());
        // Opening the app again retries what is queued, and reports this start.
        AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(AppDriver.waitUntil(() -> actionTypes().size() == 3, 5));
        assertTrue(actionTypes().contains("2"));
        assertTrue(RetryHttpManager.getInstance().pendingRetries.isEmpty());
    }

    @Test
    public void adEventsWaitForTheirBatchAndGoUpWhenTheUserLeaves() {
        // A new process: no screen counts as started, no ad was reported yet.
        com.quamenia.wifipartner.App.activityCount = 0;
        AdReportFilter.clickedCodeBits.clear();
        AdReportFilter.shownCodeBits.clear();
        AppDriver.grantPermissions();
        LogoActivity logo = AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.startServices();
        AppDriver.waitUntil(() -> app.util3.AppDataCache.getInstance().getMenuData() != null, 10);
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        com.quamenia.wifipartner.activity.MainActivity main = AppDriver.runUntil(com.quamenia.wifipartner.activity.MainActivity.class, 10);
        // The Me page shows the server's menu ad, and the user taps it.
        AppDriver.openMeTab(main);
        AppDriver.tapText(main.getWindow().getDecorView(), "广告");
        AppDriver.idle(1);
        // fewer than six events: they wait for their batch
        assertTrue(StubServerApp.server().store.adEvents.isEmpty());
        AppDriver.leaveApp(logo, main);
        assertTrue(AppDriver.waitUntil(() -> !StubServerApp.server().store.adEvents.isEmpty(), 5));
        assertEquals("ad_codebit_click", StubServerApp.server().store.adEvents.get(StubServerApp.server().store.adEvents.size() - 1).get("key"));
    }
}
