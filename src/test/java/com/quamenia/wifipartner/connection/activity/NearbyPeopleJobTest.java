package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.location.LocationController;
import app.network2.PreferenceUtil;
import server.ApiStubServer;
import server.StubStore;

/** J64: the server's menu opens the list of people who connected nearby. */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleJobTest {

    private static final double LAT = 31.2304;
    private static final double LNG = 121.4737;

    private MainActivity main;

    @Before
    public void peopleConnectedNearby() {
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
        StubStore store = StubServerApp.server().store;
        synchronized (store) {
            store.connections.clear();
            connect(store, store.byMobile("13800000000").uid, LAT + 0.001, LNG);
            connect(store, store.createUser("13800000001").uid, LAT, LNG + 0.002);
            connect(store, store.createUser("13800000002").uid, LAT + 1, LNG);
        }
    }

    @After
    public void restoreServer() {
        synchronized (StubServerApp.server().store) {
            StubServerApp.server().store.connections.clear();
        }
        StubServerApp.restoreServerData();
    }

    private static void connect(StubStore store, String uid, double lat, double lng) {
        StubStore.Connection connection = new StubStore.Connection();
        connection.uid = uid;
        connection.ssid = "Cafe";
        connection.bssid = "00:11:22:33:44:55";
        connection.latitude = lat;
        connection.longitude = lng;
        connection.time = System.currentTimeMillis();
        store.connections.add(connection);
    }

    /** The phone knows where it is (network location). */
    private static void locatePhone() {
        LocationManager locations = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    private NearWiFiListActivity openFromTheMenu() {
        AppDriver.grantPermissions();
        main = AppDriver.launchWithMenus();
        AppDriver.openMeTab(main);
        AppDriver.tapText(main.getWindow().getDecorView(), "附近的人");
        return AppDriver.runUntil(NearWiFiListActivity.class, 2);
    }

    @Test
    public void peopleWhoConnectedNearbyAreListed() {
        AppDriver.grantPermissions();
        locatePhone();
        // The location refresh the app's Wi-Fi scan makes at start-up.
        LocationController.getInstance().startLocating();
        NearWiFiListActivity page = openFromTheMenu();
        assertNotNull(page);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(page).contains("测试用户"), 5));
        String shown = AppDriver.text(page);
        // Only the two within the server's radius, not the one a degree away.
        assertFalse(shown, shown.contains("13800000002"));
        assertTrue(StubServerApp.server().calls().contains("GET /api.example/api/1004"));
    }

    @Test
    public void aFailedRequestSaysSo() {
        ApiStubServer.Route people = StubServerApp.server().routes.remove("/api.example/api/1004");
        try {
            AppDriver.grantPermissions();
            locatePhone();
            LocationController.getInstance().startLocating();
            NearWiFiListActivity page = openFromTheMenu();
            assertTrue(AppDriver.waitUntil(() -> page.getString(R.string.req_failed).equals(ShadowToast.getTextOfLatestToast()), 5));
            assertFalse(AppDriver.text(page).contains("测试用户"));
        } finally {
            StubServerApp.server().routes.put("/api.example/api/1004", people);
        }
    }
}
