package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.GuardDetailActivity;
import com.quamenia.wifipartner.activity.NewWiFiGuardActivity;
import com.quamenia.wifipartner.connection.activity.CheckSteps;
import com.quamenia.wifipartner.usu.activity.AccountSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubStore;

/** J27: the Wi-Fi guard puts the connected hotspot under the user's guard and shows its status. */
@RunWith(RobolectricTestRunner.class)
public class WifiGuardJobTest {

    private static final String MOBILE = "13800000000";

    @Before
    public void onHomeWifi() {
        CheckSteps.newProcess();
        AppDataCache.getInstance().clearGuardInfo();
        g.x.a.guard.state.GuardStateStore.switchStates.clear();
        CheckSteps.onHomeWifi();
        CheckSteps.startApp();
    }

    @After
    public void restoreServer() {
        synchronized (StubServerApp.server().store) {
            StubServerApp.server().store.guards.clear();
        }
    }

    private static StubStore.Guard guardOnServer() {
        StubStore store = StubServerApp.server().store;
        synchronized (store) {
            return store.guards.get(store.byMobile(MOBILE).uid);
        }
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) AppDriver.latestDialog();
    }

    @Test
    public void aLoggedInUserPutsTheWifiUnderGuard() {
        AccountSteps.logIn(MOBILE);
        NewWiFiGuardActivity open = (NewWiFiGuardActivity) CheckSteps.openLink("quamenia://dl/guard");
        open.findViewById(R.id.btn_open_guard).performClick();
        // The confirm button counts down before it can be pressed.
        View confirm = dialog().getActionButton(DialogAction.POSITIVE);
        assertTrue(AppDriver.text(dialog().getWindow().getDecorView()).contains(CheckSteps.SSID));
        assertTrue(AppDriver.waitUntil(confirm::isEnabled, 15));
        confirm.performClick();
        Intent next = AppDriver.awaitNextStarted(10);
        assertEquals(GuardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CheckSteps.BSSID, guardOnServer().bssid);
        GuardDetailActivity detail = (GuardDetailActivity) AppDriver.startFrom(next);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(detail).contains(CheckSteps.SSID), 10));
        assertTrue(open.isFinishing());
    }

    @Test
    public void aGuestIsSentToLogInWithTheGuardSwitchOn() {
        AppDriver.start(com.quamenia.wifipartner.activity.RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("quamenia://dl/guard")));
        Intent next = AppDriver.awaitNextStarted(5);
        assertEquals(LoginHelper.getLoginIntent(AppDriver.app()).getComponent(), next.getComponent());
        assertEquals(Boolean.TRUE, g.x.a.guard.state.GuardStateStore.switchStates.get("KEY_WIFI_GUARD"));
    }

    @Test
    public void theGuardedUserCancelsTheGuard() {
        AccountSteps.logIn(MOBILE);
        StubStore store = StubServerApp.server().store;
        synchronized (store) {
            store.guard(store.byMobile(MOBILE), CheckSteps.SSID, CheckSteps.BSSID);
        }
        GuardDetailActivity detail = (GuardDetailActivity) CheckSteps.openLink("quamenia://dl/guard");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(detail).contains(CheckSteps.SSID), 10));
        // the toolbar's menu item
        detail.delegate.getToolbar().getMenu().performIdentifierAction(R.id.txt_cancel_guard, 0);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppDriver.waitUntil(detail::isFinishing, 10));
        assertNull(guardOnServer());
        assertNull(AppDataCache.getInstance().getGuardApInfo());
    }
}
