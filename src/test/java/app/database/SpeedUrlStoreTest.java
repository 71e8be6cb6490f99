package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.connection.activity.CheckSteps;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.holder.DaoSessionHolder;
import app.db.schema.DaoMaster;
import app.model2.WifiCredential;
import app.net2.SpeedTestHelper;
import app.util3.AppDataCache;

/**
 * The speed-test URL store. The config fetch at start caches the server's speed-URL
 * list per operator; the speed test keeps the URL of its network's operator, encrypted, in the
 * SPEED_URL table, and reads it back for the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedUrlStoreTest {

    @Before
    public void newProcess() {
        CheckSteps.newProcess();
        DaoSessionHolder.instance = null;
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    private static String serverFile(int id) {
        return "http://127.0.0.1:" + StubServerApp.server().getPort() + "/speedtest/" + id + ".bin";
    }

    /** The app starts on the home Wi-Fi and its config fetch has cached the speed-URL list. */
    private static void startOnHomeWifi() {
        CheckSteps.onHomeWifi();
        CheckSteps.startApp();
        assertTrue(AppDriver.waitUntil(
                () -> serverFile(2).equals(AppDataCache.getInstance().getCachedString("电信")), 20));
    }

    /** The speed test asks the server for the network's operator and keeps its test URL. */
    private static WifiCredential speedTestRecord(String ssid, String bssid) {
        SpeedTestHelper.requestSpeedInfo(ssid, bssid, null);
        WifiCredential[] found = new WifiCredential[1];
        AppDriver.waitUntil(() -> (found[0] = SpeedUrlManager.getInstance().findDecryptedBySsidBssid(ssid, bssid)) != null, 20);
        return found[0];
    }

    @Test
    public void theSpeedTestKeepsTheServersUrlForTheOperatorAndReadsItBack() {
        StubServerApp.server().data.getAsJsonObject("netIp").addProperty("area", "上海市 电信");
        startOnHomeWifi();

        WifiCredential stored = speedTestRecord(CheckSteps.SSID, CheckSteps.BSSID);
        assertNotNull(stored);
        assertEquals(CheckSteps.SSID, stored.getName());
        assertEquals(CheckSteps.BSSID, stored.getSsid());
        assertEquals("电信", stored.getPassword());
        assertEquals(serverFile(2), stored.getBssid());
        assertEquals("127.0.0.1", stored.getMacAddress());
        // What the speed test downloads and pings next time.
        assertEquals(serverFile(2), SpeedTestHelper.getCachedOperator(CheckSteps.SSID, CheckSteps.BSSID));
        assertEquals("127.0.0.1", SpeedTestHelper.getCachedIp(CheckSteps.SSID, CheckSteps.BSSID));
        // The row itself holds no plain text.
        Database db = App.getInstance().getReadSession().getDatabase();
        try (Cursor row = db.rawQuery("SELECT SSID, URL FROM SPEED_URL", null)) {
            assertTrue(row.moveToFirst());
            assertFalse(row.getString(0).contains(CheckSteps.SSID));
            assertFalse(row.getString(1).contains("speedtest"));
        }
    }

    @Test
    public void aNetworkNeverTestedGetsTheGenericUrlOfTheList() {
        startOnHomeWifi();

        assertNull(SpeedUrlManager.getInstance().findDecryptedBySsidBssid("CafeNet", "aa:bb:cc:dd:ee:ff"));
        assertEquals(serverFile(1), SpeedTestHelper.getCachedOperator("CafeNet", "aa:bb:cc:dd:ee:ff"));
    }

    @Test
    public void anotherAccessPointOfTheSameNameReplacesTheRecord() {
        startOnHomeWifi();
        speedTestRecord(CheckSteps.SSID, CheckSteps.BSSID);

        StubServerApp.server().data.getAsJsonObject("netIp").addProperty("area", "北京市 联通");
        WifiCredential second = speedTestRecord(CheckSteps.SSID, "11:22:33:44:55:77");
        assertEquals(serverFile(3), second.getBssid());
        assertNull(SpeedUrlManager.getInstance().findDecryptedBySsidBssid(CheckSteps.SSID, CheckSteps.BSSID));
    }

    @Test
    public void aRowOfTheOldDatabaseReachesTheNewStoreAtStart() {
        App app = App.getInstance();
        Database old = new DaoMaster.UpgradeOpenHelper(app, "quamenia-db", null).getWritableDb();
        new DaoMaster(old).newSession().getSpeedUrlDao()
                .insert(new WifiCredential("OldNet", "22:33:44:55:66:77", "移动", serverFile(4), "10.0.0.9"));
        old.close();

        app.initDbAsync();
        WifiCredential[] found = new WifiCredential[1];
        assertTrue(AppDriver.waitUntil(() -> (found[0] = SpeedUrlManager.getInstance()
                .findDecryptedBySsidBssid("OldNet", "22:33:44:55:66:77")) != null, 20));
        assertEquals(serverFile(4), found[0].getBssid());
        assertEquals("10.0.0.9", found[0].getMacAddress());
        assertTrue(AppDriver.waitUntil(() -> !app.getDatabasePath("quamenia-db").exists(), 10));
    }
}
