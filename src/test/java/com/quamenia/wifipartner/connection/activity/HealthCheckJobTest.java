package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.usu.activity.AccountSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.speed.format.SpeedFormatter;
import app.wifi.manager2.WifiCheckManager;
import server.StubStore;

/** J20: the health check scores the connected Wi-Fi in six steps. */
@RunWith(RobolectricTestRunner.class)
public class HealthCheckJobTest {

    @Before
    public void onHomeWifi() {
        CheckSteps.newProcess();
        CheckSteps.onHomeWifi();
    }

    @After
    public void restoreServer() {
        StubStore store = StubServerApp.server().store;
        synchronized (store) {
            store.reports.clear();
            store.guards.clear();
        }
    }

    private static WifiManagerActivity checkFromTheMenu() {
        return checkFromTheMenu(null);
    }

    /** Starts the app, logs the user with this mobile in (unless null) and opens the check. */
    private static WifiManagerActivity checkFromTheMenu(String mobile) {
        CheckSteps.startApp();
        if (mobile != null) {
            AccountSteps.logIn(mobile);
        }
        WifiManagerActivity check = (WifiManagerActivity) CheckSteps.openLink("quamenia://dl/wifi_manager");
        assertTrue(AppDriver.waitUntil(() -> check.resultsReady && check.progressCount == check.totalSteps, 60));
        return check;
    }

    /** The network is under the guard of the user 13800000000, who logs in and opens the check. */
    private static WifiManagerActivity checkOnAGuardedNetwork() {
        StubStore store = StubServerApp.server().store;
        synchronized (store) {
            store.guard(store.byMobile("13800000000"), CheckSteps.SSID, CheckSteps.BSSID);
        }
        return checkFromTheMenu("13800000000");
    }

    @Test
    public void theMenuLinkScoresTheConnectedNetwork() {
        WifiManagerActivity check = checkFromTheMenu();
        String shown = AppDriver.text(check);
        assertTrue(shown, shown.contains(CheckSteps.SSID));
        // No guard (nobody logged in) and no signal boost yet: 100 - 20 - 10.
        assertTrue(shown, shown.contains("70分"));
        // The summary gives the download speed the check measured against the stand-in server.
        String[] speed = SpeedFormatter.formatSpeed(WifiCheckManager.getInstance()
                .getSpeedInfo(check.accessPoint.getSSID(), check.accessPoint.getBSSID()).mDownSpeedValue);
        assertTrue(shown, check.delegate.statusText.getText().toString().contains(speed[0] + speed[1]));
        assertTrue(shown, shown.contains("0台设备"));
        // Proxy, DNS, phishing and open-network checks all passed, so the list offers to confirm.
        assertTrue(shown, shown.contains("网络正常"));
        assertTrue(StubServerApp.server().calls().contains("GET /sdk-one.example/api/29005"));
        assertTrue(StubServerApp.server().calls().contains("GET /speedtest/1.bin"));
    }

    @Test
    public void aNetworkUnderTheUsersGuardPassesTheGuardStep() {
        WifiManagerActivity check = checkOnAGuardedNetwork();
        String shown = AppDriver.text(check);
        assertTrue(shown, shown.contains(CheckSteps.SSID + "已保护0天"));
        assertTrue(check.guardPassed);
        assertTrue(shown, shown.contains("90分"));
    }

    @Test
    public void comingBackFromTheGuardPageBeforeItLoadedKeepsTheScore() {
        WifiManagerActivity check = checkOnAGuardedNetwork();
        // The user opens the guard page and backs out before it has loaded the guard, twice.
        for (int i = 0; i < 2; i++) {
            check.findViewById(R.id.link_guard).performClick();
            AppDriver.leaveApp(check);
            AppDriver.returnTo(check);
        }
        assertEquals(check.totalSteps, check.progressCount);
        assertTrue(AppDriver.text(check).contains("90分"));
    }

    @Test
    public void losingTheWifiClosesTheCheck() {
        WifiManagerActivity check = checkFromTheMenu();
        CheckSteps.leaveWifi();
        assertTrue(check.isFinishing());
        assertEquals("WiFi已断开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHotspotReportedForPhishingFailsTheCheckList() {
        Map<String, String> report = new HashMap<>();
        report.put("ssid", CheckSteps.SSID);
        report.put("bssid", CheckSteps.BSSID);
        report.put("type", "Phishing");
        StubServerApp.server().store.report(report);
        WifiManagerActivity check = checkFromTheMenu();
        assertTrue(check.delegate.hasUncheckedItem());
        assertEquals("存在异常项", check.delegate.itemMenu.valueView.getText().toString());
    }
}
