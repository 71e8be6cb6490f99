package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.connection.activity.CheckSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.wifi.manager2.WifiCheckManager;
import app.wifi.portal.util.WifiNetEntry;
import net.zennora.devicescan.DeviceInfo;

/**
 * J26: the LAN check scans the Wi-Fi's subnet (the LAN the system reports: phone 127.0.0.2/24,
 * router .1) for devices. This host has no ping binary and the ARP command is hidden text, so
 * the scan answers, correctly, with no devices found.
 */
@RunWith(RobolectricTestRunner.class)
public class LanDeviceCheckJobTest {

    @Before
    public void onHomeWifi() {
        CheckSteps.newProcess();
        CheckSteps.onHomeWifi();
        CheckSteps.startApp();
    }

    private static String status(WiFiRubNetCheckActivity check) {
        return ((TextView) check.findViewById(R.id.tv_wifi_status)).getText().toString();
    }

    private static WiFiRubNetCheckActivity scanned() {
        WiFiRubNetCheckActivity check = (WiFiRubNetCheckActivity) CheckSteps.openLink("quamenia://dl/security");
        assertTrue(AppDriver.waitUntil(() -> status(check).equals("0台设备在线"), 30));
        return check;
    }

    @Test
    public void theMenuLinkScansTheLan() {
        WiFiRubNetCheckActivity check = scanned();
        assertTrue(AppDriver.text(check).contains(CheckSteps.SSID));
        assertTrue(WifiCheckManager.getInstance().hasRubNetInfo(CheckSteps.SSID, CheckSteps.BSSID));
    }

    @Test
    public void withinTenMinutesTheLastScanShowsAtOnceAndIsRefreshed() {
        scanned().finish();
        Object last = WifiCheckManager.getInstance().getRubNetInfo(null, null);
        WiFiRubNetCheckActivity again = (WiFiRubNetCheckActivity) CheckSteps.openLink("quamenia://dl/security");
        assertEquals("0台设备在线", status(again));
        assertEquals(again.getString(R.string.not_device),
                ((TextView) again.findViewById(R.id.tv_loading_text)).getText().toString());
        // The refresh that follows (it may end while the page opens) saves a new scan.
        assertTrue(AppDriver.waitUntil(() -> !again.refreshing
                && WifiCheckManager.getInstance().getRubNetInfo(null, null) != last, 30));
    }

    @Test
    public void aDeviceTheScanFindsIsNamedByItsVendorFromTheServer() {
        WiFiRubNetCheckActivity check = scanned();
        // What a device's ARP table gives for one host on the LAN, handed to the page directly:
        // this host's scan cannot find a device (no ping binary, the ARP command is hidden text),
        // and its cached result is replaced by the refresh that follows at once.
        check.showCheckResult(true, Collections.singletonList(
                new WifiNetEntry(new DeviceInfo("127.0.0.5", "ac:bc:32:11:22:33", "", 0, ""))));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(check).contains("苹果"), 10));
        assertTrue(StubServerApp.server().calls().contains("GET /sdk-one.example/api/29004"));
    }

    @Test
    public void anotherNetworkClosesThePage() {
        WiFiRubNetCheckActivity check = (WiFiRubNetCheckActivity) CheckSteps.openLink("quamenia://dl/security");
        AppDriver.leaveApp(check);
        AppDriver.joinWifi("Cafe", "00:11:22:33:44:55");
        AppDriver.returnTo(check);
        assertTrue(check.isFinishing());
        assertEquals(check.getString(R.string.network_changed), ShadowToast.getTextOfLatestToast());
    }
}
