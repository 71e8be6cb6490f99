package app.wifi.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.galsanix.www.been.AccessPointStatusForDao;
import com.galsanix.www.wificonnect.AccessPoint;
import com.galsanix.www.wificonnect.constant.ConnectResult;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.connection.activity.CheckSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.wifi.cache.AccessPointCache;
import app.wifi.connect.WifiConnectManager;
import app.wifi.util.ApRecordStore;
import app.wifi2.WifiSdkManager;

/**
 * The Wi-Fi records. The Wi-Fi SDK the app starts opens its encrypted database
 * (WiFiDbHelper) with one connect record per access point; a cloud password the access point
 * refused during a connect is remembered (ApRecordStore) so the cloud cache (AccessPointCache)
 * does not offer it again.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiRecordStoreTest {

    @Before
    public void newProcess() {
        CheckSteps.newProcess();
        WifiSdkManager.instance = null;
        WifiSdkManager.initialized = false;
        WifiSdkManager.appContext = null;
        WiFiDao.instance = null;
        WiFiDbHelper.instance = null;
        AccessPointCache.instance = null;
        ApRecordStore.errorAps = null;
    }

    /** The app starts; the Wi-Fi SDK it starts has opened the Wi-Fi database. */
    private static WiFiDao startApp() {
        CheckSteps.onHomeWifi();
        CheckSteps.startApp();
        WiFiDao dao = WiFiDao.getInstance();
        assertNotNull(dao);
        return dao;
    }

    private static AccessPointStatusForDao connected(int count, int successes) {
        AccessPointStatusForDao status = new AccessPointStatusForDao(CheckSteps.SSID, CheckSteps.BSSID, 2);
        status.connectCount = count;
        status.connectSuccessCount = successes;
        status.lastConnectResult = ConnectResult.SUCCESS.ordinal();
        return status;
    }

    @Test
    public void theConnectRecordOfANetworkReadsBackAndASecondOneReplacesIt() {
        WiFiDao dao = startApp();
        assertTrue(dao.getStatusDao().saveStatus(connected(1, 1)));
        assertTrue(dao.getStatusDao().saveStatus(connected(3, 2)));

        AccessPointStatusForDao read = dao.getStatusDao().loadStatus(CheckSteps.SSID, CheckSteps.BSSID);
        assertNotNull(read);
        assertEquals(3, read.connectCount);
        assertEquals(2, read.connectSuccessCount);
        assertEquals(2, read.originConnectMethod);
        assertEquals(ConnectResult.SUCCESS.ordinal(), read.lastConnectResult);
        try (Cursor rows = dao.database.rawQuery("SELECT ssid FROM accessponitstatus", null)) {
            assertEquals(1, rows.getCount());
            assertTrue(rows.moveToFirst());
            assertFalse(rows.getString(0).contains(CheckSteps.SSID));
        }
    }

    @Test
    public void anUnknownNetworkHasNoRecord() {
        WiFiDao dao = startApp();
        dao.getStatusDao().saveStatus(connected(1, 1));

        assertNull(dao.getStatusDao().loadStatus("CafeNet", CheckSteps.BSSID));
        assertNull(dao.getStatusDao().loadStatus(CheckSteps.SSID, "aa:bb:cc:dd:ee:ff"));
    }

    @Test
    public void aCloudPasswordThatFailsIsNotOfferedAgainUntilTheCloudSendsAnother() {
        startApp();
        AccessPointCache.getInstance().putPassword(CheckSteps.SSID, CheckSteps.BSSID, "cloud-pw-1");
        AccessPoint home = new AccessPoint(CheckSteps.SSID, CheckSteps.BSSID, -50, "[WPA2-PSK-CCMP][ESS]");
        home.setmConnectMethod(3);
        WifiConnectManager.getInstance().connectWiFi(AppDriver.app(), home);
        AppDriver.idle(1);
        // The access point refuses the password.
        AppDriver.app().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        AppDriver.idle(1);
        assertTrue(ApRecordStore.getInstance().hasErrorRecord(CheckSteps.SSID));

        // A new process reads the record back and skips the same cloud password.
        ApRecordStore.errorAps = null;
        AccessPointCache.instance = null;
        AccessPointCache.getInstance().putPassword(CheckSteps.SSID, CheckSteps.BSSID, "cloud-pw-1");
        assertFalse(AccessPointCache.getInstance().hasCloudPassword(CheckSteps.SSID));
        assertEquals("", AccessPointCache.getInstance().getPassword(CheckSteps.SSID));

        AccessPointCache.getInstance().putPassword(CheckSteps.SSID, CheckSteps.BSSID, "cloud-pw-2");
        assertFalse(ApRecordStore.getInstance().hasErrorRecord(CheckSteps.SSID));
        assertEquals("cloud-pw-2", AccessPointCache.getInstance().getPassword(CheckSteps.SSID));
    }
}
