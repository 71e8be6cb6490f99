package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.usu.activity.AccountSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.Map;

import app.util3.LoginHelper;
import app.wifi.connect2.WifiTabFragment;
import server.StubStore;

/** J12: tab W, a network's action sheet, "热点信息" opens its detail page; delete and report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HotspotInfoJobTest {

    private static final String OFFICE = "aa:aa:aa:aa:aa:02";

    private WifiManager wifi;
    private MainActivity main;

    @Before
    public void networksAround() {
        wifi = (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                AppDriver.scanResult("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -40),
                AppDriver.scanResult("Office", OFFICE, "[WPA2-PSK-CCMP][ESS]", -70)));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x6401a8c0;
        dhcp.netmask = 0x00ffffff;
        dhcp.gateway = 0x0101a8c0;
        dhcp.dns1 = 0x08080808;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // the platform rates Office's signal at half of its scale
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        synchronized (StubServerApp.server().store) {
            StubServerApp.server().store.reports.clear();
            StubServerApp.server().store.sharedPasswords.clear();
        }
    }

    @After
    public void loggedOut() {
        LoginHelper.userInfo = null;
    }

    /** The Wi-Fi list row showing the network's name. */
    private static View row(View view, String name) {
        if (view.getId() == R.id.wifiNameTv && name.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Start, tab W, tap the network: its action sheet comes up. */
    private View openSheet(String name) {
        main = AppDriver.launchToMain();
        AppDriver.idle(3);
        View decor = main.getWindow().getDecorView();
        AppDriver.waitOutTapGuard();
        row(decor, name).performClick();
        AppDriver.idle(1);
        return decor;
    }

    private WifiDetailActivity openInfo(View decor) {
        AppDriver.tapText(decor, "热点信息");
        return AppDriver.runUntil(WifiDetailActivity.class, 3);
    }

    @Test
    public void infoShowsSignalAndSecurity() {
        WifiDetailActivity page = openInfo(openSheet("Office"));
        assertNotNull(page);
        String shown = AppDriver.text(page);
        assertTrue(shown, shown.contains("信号强度\n49%"));
        assertTrue(shown, shown.contains("加密方式\nWPA2 PSK"));
        // not the network the phone is on: no address rows
        assertFalse(shown, shown.contains("IP地址"));
    }

    @Test
    public void theNetworkThePhoneIsOnShowsItsAddresses() {
        View decor = openSheet("Office");
        // the phone joins Office while its sheet is open
        AppDriver.joinWifi("Office", OFFICE);
        AppDriver.idle(2);
        WifiDetailActivity page = openInfo(decor);
        String shown = AppDriver.text(page);
        assertTrue(shown, shown.contains("IP地址\n192.168.1.100"));
        assertTrue(shown, shown.contains("子网掩码\n255.255.255.0"));
        assertTrue(shown, shown.contains("网关\n192.168.1.1"));
        assertTrue(shown, shown.contains("DNS\n8.8.8.8"));
        // the IP settings row that the info screen hides for other networks
        assertEquals(View.VISIBLE, page.findViewById(R.id.iPSetting_layout).getVisibility());
    }

    @Test
    public void deleteForgetsTheSavedNetworkAndWithdrawsTheShare() {
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Office\"";
        wifi.addNetwork(saved);
        WifiDetailActivity page = openInfo(openSheet("Office"));
        AccountSteps.logIn("13800000000");
        StubStore store = StubServerApp.server().store;
        store.share(store.byMobile("13800000000").uid, "Office", OFFICE, "office-pw");
        AppDriver.tapText(page.getWindow().getDecorView(), "删除WiFi");
        Dialog confirm = AppDriver.latestDialog();
        assertTrue(AppDriver.text(confirm.getWindow().getDecorView()).contains("删除WiFi"));
        AppDriver.tapText(confirm.getWindow().getDecorView(), "确定");
        AppDriver.idle(1);
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertEquals(page.getString(R.string.wifi_action_done), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.waitUntil(store.sharedPasswords::isEmpty, 5));
    }

    @Test
    public void cancelSharingListsTheUsersSharesAndWithdrawsOne() throws Exception {
        WifiDetailActivity page = openInfo(openSheet("Office"));
        AccountSteps.logIn("13800000000");
        StubStore store = StubServerApp.server().store;
        store.share(store.byMobile("13800000000").uid, "Office", OFFICE, "office-pw");
        AppDriver.tapText(page.getWindow().getDecorView(), "取消分享");
        Intent next = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity browser = (WebViewActivity) AppDriver.startFrom(next);
        AppDriver.idle(1);
        String url = shadowOf((WebView) browser.webView.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://" + StubServerApp.server().getAddress() + "/feedback.partner.example/"));
        assertTrue(fetch(url).contains("Office"));
        // the page's link for Office
        assertFalse(fetch(url + "&bssid=" + OFFICE).contains("Office"));
        assertTrue(store.sharedPasswords.isEmpty());
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void aReportedHotspotReachesTheServer() {
        openSheet("Office");
        WifiTabFragment tab = (WifiTabFragment) main.delegate.getCurrentFragment();
        AccessPoint office = null;
        for (AccessPoint ap : tab.delegate.wifiListAdapter.getItems()) {
            if ("Office".equals(ap.getSSID())) {
                office = ap;
            }
        }
        // the sheet's report item (type 7)
        tab.showReportDialog(office);
        Dialog ask = AppDriver.latestDialog();
        assertTrue(AppDriver.text(ask.getWindow().getDecorView()).contains("举报热点"));
        AppDriver.tapText(ask.getWindow().getDecorView(), "确定");
        assertTrue(AppDriver.waitUntil(() -> main.getString(R.string.wifi_action_done).equals(ShadowToast.getTextOfLatestToast()), 5));
        Map<String, String> report = StubServerApp.server().store.reports.get(0);
        assertEquals(OFFICE, report.get("bssid"));
        assertEquals("Phishing", report.get("type"));
        assertTrue(StubServerApp.server().store.reported(OFFICE, "Phishing"));
    }
}
