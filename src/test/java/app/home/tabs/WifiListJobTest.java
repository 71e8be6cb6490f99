package app.home.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.connection.activity.LocationHelperActivity;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.wifi.connect2.WifiTabFragment;
import app.wifi.manager.WifiListSorter;
import app.wifi.manager2.WifiCheckManager;
import app.wifi.state.WiFiStateManager;
import app.wifi2.WifiSdkManager;
import app.wificonnect.scan.ScanResultCache;
import app.wificonnect.scan.WifiScanManager;

/** J9: the Wi-Fi tab scans, classifies and orders the networks and shows the header state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WifiListJobTest {

    @Before
    public void newProcess() {
        newWifiProcess();
    }

    /**
     * Robolectric keeps the Wi-Fi SDK's singletons of earlier tests in the same JVM; this drops
     * them, as a new process would (the SDK set up for an earlier test's App, its last scan).
     */
    static void newWifiProcess() {
        // This phone throttles scans (as Android 9+ does): startScan fails and the app takes the
        // system's latest results at once, not after waiting for a SCAN_RESULTS broadcast.
        shadowOf(wifi()).setStartScanSucceeds(false);
        WifiSdkManager.instance = null;
        WifiSdkManager.initialized = false;
        WifiSdkManager.appContext = null;
        ScanResultCache.instance = null;
        WifiScanManager.firstScan = true;
        WifiListSorter.instance = null;
        WifiCheckManager.instance = null;
        WiFiStateManager.instance = null;
    }

    /** The server's answers go back to its data file's (the server outlives each test). */
    @After
    public void serverAsShipped() {
        StubServerApp.restoreServerData();
    }

    static WifiManager wifi() {
        return (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
    }

    /** Wi-Fi is on and the air holds an open network and two locked ones. */
    static void nearby() {
        wifi().setWifiEnabled(true);
        shadowOf(wifi()).setScanResults(Arrays.asList(
                AppDriver.scanResult("Library", "aa:aa:aa:aa:aa:03", "[WPA2-PSK-CCMP][ESS]", -70),
                AppDriver.scanResult("Office", "aa:aa:aa:aa:aa:02", "[WPA2-PSK-CCMP][ESS]", -55),
                AppDriver.scanResult("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -40)));
    }

    /** The phone has saved the network ssid (as after an earlier connect). */
    static void saved(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifi().addNetwork(config);
    }

    static WifiTabFragment wifiTab(MainActivity main) {
        return (WifiTabFragment) main.delegate.getCurrentFragment();
    }

    /** The SSIDs of the list rows, menu rows as "MENU". */
    static List<String> rows(MainActivity main) {
        List<String> rows = new ArrayList<>();
        for (AccessPoint ap : wifiTab(main).delegate.wifiListAdapter.getItems()) {
            rows.add(ap.getSSID());
        }
        return rows;
    }

    static String header(MainActivity main) {
        return wifiTab(main).delegate.headerText.getText().toString();
    }

    /** The user starts the app; the home screen's window gets the focus, as the system gives it. */
    static MainActivity launch() {
        MainActivity main = AppDriver.launchToMain();
        main.onWindowFocusChanged(true);
        AppDriver.idle(2);
        return main;
    }

    @Test
    public void runsFromTheWifiTab() {
        nearby();
        MainActivity main = launch();

        // The open network can be joined at once and comes first; the locked ones follow, strongest first.
        assertEquals(Arrays.asList("Cafe", "Office", "Library"), rows(main));
        assertEquals("附近有1个可连接的WiFi", header(main));
        String shown = AppDriver.text(main);
        assertTrue(shown, shown.matches("(?s).*\nCafe\n.*需认证\nOffice\nLibrary\n.*"));
    }

    @Test
    public void theConnectedNetworkHeadsTheListAndTheHeader() {
        nearby();
        saved("Office");
        AppDriver.joinWifi("Office", "aa:aa:aa:aa:aa:02");
        MainActivity main = launch();

        assertEquals(Arrays.asList("Office", "Cafe", "Library"), rows(main));
        assertEquals("Office", header(main));
    }

    @Test
    public void wifiOffShowsTheOpenWifiStateInsteadOfTheList() {
        nearby();
        wifi().setWifiEnabled(false);
        MainActivity main = AppDriver.launchToMain();

        WifiListFragment2 page = wifiTab(main).delegate;
        assertTrue(rows(main).isEmpty());
        assertEquals(View.VISIBLE, page.noWifiContainer.findViewById(R.id.btn_open_wifi_settings).getVisibility());
        assertEquals("开启WiFi后可查看附近的WiFi\n开启WiFi\n重新扫描\n", AppDriver.text(page.recyclerView));
    }

    @Test
    public void noLocationPermissionShowsTheLocationState() {
        wifi().setWifiEnabled(true);
        MainActivity main = launch();
        // The user takes the location permission back; the system then hands out no scan results.
        shadowOf(AppDriver.app()).denyPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        wifiTab(main).startRefresh();
        AppDriver.waitUntil(() -> wifiTab(main).delegate.noWifiContainer.findViewById(R.id.btn_location_help) != null, 10);

        WifiListFragment2 page = wifiTab(main).delegate;
        assertTrue(rows(main).isEmpty());
        page.noWifiContainer.findViewById(R.id.btn_location_help).performClick();
        assertEquals(LocationHelperActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshScansAgain() {
        nearby();
        MainActivity main = launch();
        shadowOf(wifi()).setScanResults(Arrays.asList(
                AppDriver.scanResult("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -40),
                AppDriver.scanResult("Station", "aa:aa:aa:aa:aa:04", "[ESS]", -60)));

        // The user pulls the list down: the layout shows its spinner and calls its refresh listener.
        android.support.v4.widget.SwipeRefreshLayout pull = wifiTab(main).delegate.refreshLayout;
        pull.setRefreshing(true);
        org.robolectric.util.ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        AppDriver.waitUntil(() -> rows(main).contains("Station"), 5);

        assertEquals(Arrays.asList("Cafe", "Station"), rows(main));
        assertEquals("附近有2个可连接的WiFi", header(main));
        assertEquals("发现2个可连接的WiFi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerListMenuIsTheThirdRow() {
        StubServerApp.serverMenu("WIFI_ITEM", "[{\"group_name\":\"WIFI_ITEM\",\"group_title\":\"list\",\"weight\":1,"
                + "\"items\":[{\"primary\":{\"id\":9101,\"title\":\"测一测网速\",\"icon\":\"\",\"goto_url\":\"quamenia://dl/speed_test\",\"tags\":\"\"}}]}]");
        nearby();
        MainActivity main = AppDriver.launchWithConfig();

        assertEquals(Arrays.asList("Cafe", "Office", "MENU", "Library"), rows(main));
        AppDriver.tapText(main.getWindow().getDecorView(), "测一测网速");
        assertEquals(NewSpeedActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
