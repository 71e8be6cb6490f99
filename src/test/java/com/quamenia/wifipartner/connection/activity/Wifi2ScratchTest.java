package com.quamenia.wifipartner.connection.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.activity.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class Wifi2ScratchTest {

    static void connect(String ssid, String bssid) {
        Context app = AppDriver.app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(-55);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
    }

    void run(String link) {
        ShadowLog.stream = System.out;
        AppDriver.grantPermissions();
        connect("HomeNet", "11:22:33:44:55:66");
        Activity router = AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent next = AppDriver.nextStarted();
        System.out.println("=== " + link + " -> " + next);
        if (next == null) return;
        Activity a = AppDriver.startFrom(next);
        AppDriver.idle(10);
        System.out.println("=== TEXT " + link + "\n" + AppDriver.text(a));
        Intent n2;
        while ((n2 = AppDriver.nextStarted()) != null) System.out.println("=== then " + n2);
    }

    @Test public void wifiManager() { run("quamenia://dl/wifi_manager"); }
    @Test public void speed() { run("quamenia://dl/speed_test"); }
    @Test public void signal() { run("quamenia://dl/signal"); }
    @Test public void hard() { run("quamenia://dl/hardoptimize"); }
    @Test public void signalscan() { run("quamenia://dl/signalscan"); }
    @Test public void security() { run("quamenia://dl/security"); }
    @Test public void guard() { run("quamenia://dl/guard"); }
    @Test public void permission() { run("quamenia://dl/permission"); }
}
