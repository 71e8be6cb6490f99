package app.home.tabs;

import static app.home.tabs.WifiListJobTest.header;
import static app.home.tabs.WifiListJobTest.rows;
import static app.home.tabs.WifiListJobTest.wifi;
import static app.home.tabs.WifiListJobTest.wifiTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.galsanix.www.interactive.been.WiFiConnectFeedback;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import app.device.LocalObjectStore;

/** J14: the system's Wi-Fi broadcasts keep the Wi-Fi tab's list and header current. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WifiStateJobTest {

    @Before
    public void newProcess() {
        WifiListJobTest.newWifiProcess();
        AppDriver.newNetworkReceiver();
    }

    @After
    public void serverAsShipped() {
        StubServerApp.restoreServerData();
    }

    /** The system switches Wi-Fi and says so. */
    static void switchWifi(boolean on) {
        wifi().setWifiEnabled(on);
        AppDriver.app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
        AppDriver.idle(1);
    }

    /** The phone drops off Wi-Fi with no other network; the system sends both broadcasts. */
    static void leaveWifi() {
        shadowOf(wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkInfo gone = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        AppDriver.app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, gone));
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppDriver.idle(1);
    }

    /** How many connect feedbacks the Wi-Fi key server has been sent. */
    static int feedbackCalls() {
        int count = 0;
        for (String call : StubServerApp.server().calls()) {
            if (call.contains("/api/21004")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void runsFromTheWifiSwitchBroadcasts() {
        WifiListJobTest.nearby();
        MainActivity main = WifiListJobTest.launch();

        switchWifi(false);
        assertTrue(rows(main).isEmpty());
        assertTrue(AppDriver.text(main).contains("开启WiFi\n重新扫描\n"));
        assertTrue(wifiTab(main).delegate.noWifiContainer.findViewById(R.id.btn_open_wifi_settings) != null);

        // Switched on again, the tab scans and the list is back.
        switchWifi(true);
        AppDriver.idle(1);
        assertEquals(Arrays.asList("Cafe", "Office", "Library"), rows(main));
        assertEquals("附近有1个可连接的WiFi", header(main));
    }

    @Test
    public void joiningANetworkPutsItAtTheHeadOfListAndHeader() {
        WifiListJobTest.nearby();
        WifiListJobTest.saved("Office");
        MainActivity main = WifiListJobTest.launch();
        assertEquals("附近有2个可连接的WiFi", header(main));

        AppDriver.joinWifi("Office", "aa:aa:aa:aa:aa:02");
        AppDriver.idle(2);

        assertEquals("Office", header(main));
        assertEquals(Arrays.asList("Office", "Cafe", "Library"), rows(main));
    }

    @Test
    public void leavingTheNetworkShowsHowManyCanBeJoined() {
        WifiListJobTest.nearby();
        WifiListJobTest.saved("Office");
        AppDriver.joinWifi("Office", "aa:aa:aa:aa:aa:02");
        MainActivity main = WifiListJobTest.launch();
        assertEquals("Office", header(main));

        leaveWifi();

        assertEquals("附近有2个可连接的WiFi", header(main));
    }

    @Test
    public void connectFeedbackKeptOfflineIsSentWhenTheNetworkIsBack() {
        WifiListJobTest.launch();
        // A connect's feedback that could not be sent (no network) waits in the local store.
        LocalObjectStore.saveFeedback(AppDriver.app(), new WiFiConnectFeedback("u1", "imei", "1", "7",
                "Office", "aa:aa:aa:aa:aa:02", "", "-50", "31.2", "121.4"));
        final int sent = feedbackCalls();

        AppDriver.joinWifi("Office", "aa:aa:aa:aa:aa:02");
        AppDriver.idle(1);

        assertTrue(AppDriver.waitUntil(() -> feedbackCalls() == sent + 1, 5));
        assertTrue(LocalObjectStore.loadFeedbacks(AppDriver.app()).isEmpty());
    }
}
