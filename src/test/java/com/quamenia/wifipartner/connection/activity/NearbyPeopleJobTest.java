package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertEquals;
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
    public void theFooterLoadsTheLastPageThenSaysNoMoreAndAsksNoFurther() throws Exception {
        StubStore store = StubServerApp.server().store;
        synchronized (store) {
            for (int i = 0; i < 9; i++) {
                connect(store, store.createUser("1390000000" + i).uid, LAT, LNG + 0.001);
            }
        }
        // 11 people nearby: a page of 10, then the last page of 1, whose answer waits for the test
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        ApiStubServer.Route people = StubServerApp.server().routes.get("/api.example/api/1004");
        StubServerApp.server().routes.put("/api.example/api/1004", call -> {
            if (call.getInt("page", 1) > 1) {
                answer.await();
            }
            return people.handle(call);
        });
        try {
            locatePhone();
            LocationController.getInstance().startLocating();
            NearWiFiListActivity page = openFromTheMenu();
            String loadMore = page.getString(R.string.load_more);
            // the user scrolls to the end of the list
            assertTrue(AppDriver.waitUntil(() -> page.delegate.adapter.getItemCount() == 11, 5));
            page.delegate.recyclerView.scrollToPosition(10);
            AppDriver.idle(1);
            AppDriver.tapText(page.getWindow().getDecorView(), loadMore);
            AppDriver.idle(1);
            android.view.View footer = (android.view.View) page.findViewById(R.id.foot_text).getParent();
            assertEquals(android.view.View.VISIBLE, footer.findViewById(R.id.progressBar).getVisibility());
            answer.countDown();
            assertTrue(AppDriver.waitUntil(() -> page.delegate.adapter.getItemCount() == 12, 5));
            page.delegate.recyclerView.scrollToPosition(11);
            AppDriver.idle(1);
            String noMore = page.getString(R.string.txt_no_more_to_show);
            assertTrue(AppDriver.text(page).contains(noMore));
            int asked = java.util.Collections.frequency(StubServerApp.server().calls(), "GET /api.example/api/1004");
            AppDriver.tapText(page.getWindow().getDecorView(), noMore);
            AppDriver.idle(2);
            assertEquals(asked, java.util.Collections.frequency(StubServerApp.server().calls(), "GET /api.example/api/1004"));
        } finally {
            StubServerApp.server().routes.put("/api.example/api/1004", people);
        }
    }

    @Test
    public void closingThePageWhileItLoadsEndsItsProgress() {
        // the first page's answer waits until the user has left
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        ApiStubServer.Route people = StubServerApp.server().routes.get("/api.example/api/1004");
        StubServerApp.server().routes.put("/api.example/api/1004", call -> {
            answer.await();
            return people.handle(call);
        });
        try {
            AppDriver.grantPermissions();
            locatePhone();
            LocationController.getInstance().startLocating();
            NearWiFiListActivity page = openFromTheMenu();
            assertTrue(page.delegate.progressHandler.hasMessages(12));
            page.onBackPressed();
            AppDriver.leaveApp(page);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
            AppDriver.idle(1);
            assertFalse(page.delegate.progressHandler.hasMessages(12));
        } finally {
            answer.countDown();
            StubServerApp.server().routes.put("/api.example/api/1004", people);
        }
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
