package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.RouterActivity;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;

import app.database.SpeedUrlManager;
import app.util3.LoginHelper;
import app.wifi.manager.ConnectionManager;
import app.wifi.manager2.SpeedTestManager;
import app.wifi.manager2.WifiCheckManager;
import g.x.a.guard.WifiGuardManager;
import net.zennora.devicescan.SecurityChecker;

/** What a user does to reach the Wi-Fi check screens, shared by the check job tests. */
public final class CheckSteps {

    public static final String SSID = "HomeNet";
    public static final String BSSID = "11:22:33:44:55:66";

    private CheckSteps() {
    }

    /**
     * A new process: the check singletons that earlier tests in this JVM left behind (bound to
     * their App) are dropped, nobody is logged in, and the server's call log starts empty.
     */
    public static void newProcess() {
        synchronized (StubServerApp.server().log) {
            StubServerApp.server().log.clear();
        }
        WifiCheckManager.instance = null;
        SecurityChecker.instance = null;
        ConnectionManager.instance = null;
        SpeedTestManager.instance = null;
        SpeedUrlManager.instance = null;
        WifiGuardManager.instance = new WifiGuardManager();
        LoginHelper.logout();
    }

    /**
     * The phone is on the WPA2 network SSID (the one network in the scan) with a strong signal,
     * in a /24 LAN that the system reports through DHCP: the phone is .2 and the router .1. The
     * LAN is on the loopback range, so nothing a scan of it sends leaves the host.
     */
    public static void onHomeWifi() {
        AppDriver.joinWifi(SSID, BSSID);
        WifiManager wifi = (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        try {
            shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(info).setRssi(-50);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0200007f;
        dhcp.gateway = 0x0100007f;
        dhcp.netmask = 0x00ffffff;
        dhcp.dns1 = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                AppDriver.scanResult(SSID, BSSID, "[WPA2-PSK-CCMP][ESS]", -50)));
        // The system keeps the Wi-Fi state sticky, so receivers registered later still get it.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        AppDriver.app().sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
    }

    /**
     * The phone drops the Wi-Fi for mobile data: the system reports the Wi-Fi disconnected
     * (NETWORK_STATE_CHANGED) and the new active network (CONNECTIVITY_CHANGE).
     */
    public static void leaveWifi() {
        WifiManager wifi = (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, lost);
        AppDriver.app().sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.idle(1);
    }

    /**
     * First launch with the server's config up to the home screen, whose window gets the focus
     * once it is up, as the system gives it, so the home screen's deferred start-up work runs.
     */
    public static MainActivity startApp() {
        MainActivity main = AppDriver.launchWithConfig(true);
        assertNotNull(main);
        AppDriver.idle(1);
        while (AppDriver.nextStarted() != null) {
            // screens the start-up chain asked for (ads, guides) are not followed here
        }
        return main;
    }

    /**
     * The user taps a server menu item with this link: RouterActivity hands it to SchemeHandler.
     * Returns the screen that opened.
     */
    public static Activity openLink(String link) {
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent next = AppDriver.awaitNextStarted(10);
        assertNotNull(link + " opened nothing", next);
        return AppDriver.startFrom(next);
    }
}
