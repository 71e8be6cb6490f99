package app.wifi.connect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;
import app.dialog.ConnectDialog;
import app.net.ApiCredentials;
import app.util3.SchemeHandler;
import app.wifi.cache.AccessPointCache;
import app.wifi.util.ApRecordStore;
import server.StubStore;

/**
 * J10: on tab W the user taps a network and connects from its action sheet, by a typed password
 * or by the password someone shared (the Wi-Fi key server); a typed password is shared after the
 * connect works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ConnectJobTest {

    private static final String OFFICE = "aa:aa:aa:aa:aa:02";

    private MainActivity main;

    public static WifiManager wifi() {
        return (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
    }

    /** Wi-Fi on with three networks in range, a location fix; the app starts on tab W. */
    public static MainActivity launchWithNetworks() {
        nearby();
        return listed(AppDriver.launchToMain());
    }

    /** Wi-Fi is on with an open network and two locked ones in range; the phone has a fix. */
    static void nearby() {
        wifi().setWifiEnabled(true);
        shadowOf(wifi()).setScanResults(Arrays.asList(
                AppDriver.scanResult("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -40),
                AppDriver.scanResult("Office", OFFICE, "[WPA2-PSK-CCMP][ESS]", -55),
                AppDriver.scanResult("Library", "aa:aa:aa:aa:aa:03", "[WPA2-PSK-CCMP][ESS]", -70)));
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** Tab W lists the networks once the first scan is in. */
    static MainActivity listed(final MainActivity main) {
        AppDriver.waitUntil(() -> AppDriver.text(main).contains("Library"), 30);
        AppDriver.idle(1);
        return main;
    }

    @Before
    public void nothingSharedYet() {
        newWifiProcess();
        StubServerApp.server().store.sharedPasswords.clear();
    }

    /**
     * Robolectric keeps the Wi-Fi SDK's singletons of earlier tests in the JVM: drop them, as a
     * new process would.
     */
    public static void newWifiProcess() {
        app.wifi2.WifiSdkManager.instance = null;
        app.wifi2.WifiSdkManager.initialized = false;
        app.wifi2.WifiSdkManager.appContext = null;
        app.wificonnect.scan.ScanResultCache.instance = null;
        app.wificonnect.scan.WifiScanManager.firstScan = true;
        app.wifi.connect.WifiConnectManager.instance = null;
        AccessPointCache.instance = null;
        ApRecordStore.saveErrorAps(new java.util.HashSet<app.wifi.model.ErrorAccessPoint>());
    }

    /**
     * The user leaves the app: its Wi-Fi tab stops listening to the app's event bus, which
     * outlives the test.
     */
    public static void leave(MainActivity main) {
        if (main != null) {
            android.app.Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnStop(main);
            instrumentation.callActivityOnDestroy(main);
        }
    }

    @After
    public void restore() {
        leave(main);
        StubServerApp.restoreServerData();
        ApiCredentials.aesKey = "";
    }

    private StubStore.SharedPassword shared(String ssid, String bssid) {
        synchronized (StubServerApp.server().store) {
            return StubServerApp.server().store.sharedPasswords.get(StubStore.key(ssid, bssid));
        }
    }

    private String configuredKey(String ssid) {
        for (WifiConfiguration config : wifi().getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config.preSharedKey;
            }
        }
        return null;
    }

    private WifiTabFragment wifiTab() {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WifiTabFragment) {
                return (WifiTabFragment) fragment;
            }
        }
        throw new AssertionError("no Wi-Fi tab");
    }

    private void tap(String text) {
        AppDriver.waitOutTapGuard();
        AppDriver.tapText(main.getWindow().getDecorView(), text);
        AppDriver.idle(1);
    }

    /**
     * On mobile data, with a stand-in for the Wi-Fi key server's hidden AES key on both ends (the
     * build's own key is blank, so the server cannot read its requests), a menu link has tab W
     * scan again, and the app asks the server for the shared passwords of what it found.
     */
    private void launchAndFetchSharedPasswords() {
        AppDriver.useMobileData();
        main = launchWithNetworks();
        StubServerApp.server().data.getAsJsonObject("wifiKey").addProperty("aesKey", "0123456789abcdef");
        ApiCredentials.aesKey = "0123456789abcdef";
        SchemeHandler.getInstance().interceptClick(main, "quamenia://dl/network_operation?type=scan_wifi", null);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, AppDriver.nextStarted());
        final WifiTabFragment tab = wifiTab();
        AppDriver.waitUntil(() -> app.wifi.manager.WifiScanResult.findBySsid(tab.delegate.scanResult.getCanConnectList(), "Office") != null, 20);
        AppDriver.idle(1);
    }

    @Test
    public void connectsWithATypedPasswordAndSharesItOnceConnected() {
        main = launchWithNetworks();
        tap("Office");
        tap("密码连接");
        ConnectDialog dialog = (ConnectDialog) AppDriver.latestDialog();
        dialog.passwordInput.setText("secret123");
        AppDriver.tapText(dialog.getWindow().getDecorView(), "连接");
        AppDriver.idle(1);
        assertEquals("\"secret123\"", configuredKey("Office"));
        // the progress dialog follows the phone's steps
        AppDriver.app().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.ASSOCIATING));
        AppDriver.idle(2);
        assertEquals(2, wifiTab().delegate.connectStep);
        // not joined yet: nothing is shared
        assertNull(shared("Office", OFFICE));

        AppDriver.joinWifi("Office", OFFICE);
        AppDriver.idle(3);
        assertEquals(5, wifiTab().delegate.connectStep);
        assertTrue(AppDriver.waitUntil(() -> shared("Office", OFFICE) != null, 5));
        assertEquals("secret123", shared("Office", OFFICE).password);
    }

    @Test
    public void aSharedPasswordConnectsWithoutTyping() {
        StubServerApp.server().store.share("20001", "Office", OFFICE, "cloudpass1");
        launchAndFetchSharedPasswords();
        tap("Office");
        tap("安全连接");
        assertEquals("\"cloudpass1\"", configuredKey("Office"));
        assertFalse(AppDriver.latestDialog() instanceof ConnectDialog);
        AppDriver.joinWifi("Office", OFFICE);
        AppDriver.idle(3);
        assertEquals(5, wifiTab().delegate.connectStep);
        assertEquals("Office", AppDriver.app().getConnectedAp().getSSID());
    }

    @Test
    public void aSharedPasswordThatFailedIsNotOfferedAgain() {
        StubServerApp.server().store.share("20001", "Office", OFFICE, "cloudpass1");
        launchAndFetchSharedPasswords();
        tap("Office");
        tap("安全连接");
        // the hotspot refuses the password
        AppDriver.app().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        AppDriver.idle(2);
        assertFalse(AccessPointCache.getInstance().hasCloudPassword("Office"));
        tap("Office");
        String sheet = AppDriver.text(main);
        assertFalse(sheet.contains("安全连接"));
        assertTrue(sheet.contains("密码连接"));
    }
}
