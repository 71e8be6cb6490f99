package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;

import android.support.v4.widget.SwipeRefreshLayout;

import app.location.LocationController;
import app.network2.PreferenceUtil;
import app.ui.dialog.LocationPermissionHelper;
import app.wifi.connect2.WifiTabFragment;

/** J13: the guides for granting location and turning Wi-Fi on, by phone brand. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LocationHelpJobTest {

    private static final String GUIDES = "file:///android_asset/LocationTutorialHtml/";

    @Before
    public void noLocationGranted() {
        // a new process: no location fix yet, no guide dialog open
        ReflectionHelpers.setField(LocationController.getInstance(), "location", null);
        LocationPermissionHelper.instance = null;
        WifiManager wifi = (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.emptyList());
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    /** The user's first launch, granting phone and storage but not location. */
    private static MainActivity launchWithoutLocation() {
        shadowOf(AppDriver.app()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        return AppDriver.launchWithMenus();
    }

    private static String loaded(LocationHelperActivity page) {
        return shadowOf(page.delegate.webView).getLastLoadedUrl();
    }

    @Test
    public void theNoLocationStateOpensTheGuide() throws IOException {
        MainActivity main = launchWithoutLocation();
        // on mobile data, the user pulls the empty list down: the scan finds nothing without location
        AppDriver.useMobileData();
        SwipeRefreshLayout pull = ((WifiTabFragment) main.delegate.getCurrentFragment()).delegate.refreshLayout;
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(main).contains("开启定位权限"), 10));
        View decor = main.getWindow().getDecorView();
        AppDriver.tapText(decor, "查看帮助");
        LocationHelperActivity page = AppDriver.runUntil(LocationHelperActivity.class, 3);
        assertNotNull(page);
        assertTrue(AppDriver.text(page).contains(page.getString(R.string.tutorial_title)));
        // a brand without its own page gets the all-purpose one, which the app ships
        assertEquals(GUIDES + "lt_all-purpose.html", loaded(page));
        page.getAssets().open("LocationTutorialHtml/lt_all-purpose.html").close();
    }

    @Test
    public void nearbyPeopleWithoutLocationOpensTheBrandsOwnGuide() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        MainActivity main = launchWithoutLocation();
        AppDriver.openMeTab(main);
        AppDriver.tapText(main.getWindow().getDecorView(), "附近的人");
        NearWiFiListActivity people = AppDriver.runUntil(NearWiFiListActivity.class, 2);
        assertNotNull(people);
        Dialog ask = AppDriver.latestDialog();
        assertTrue(AppDriver.text(ask.getWindow().getDecorView()).contains(people.getString(R.string.permission_item_content_location)));
        ask.findViewById(R.id.dialog_action_ll).performClick();
        LocationHelperActivity page = AppDriver.runUntil(LocationHelperActivity.class, 2);
        assertEquals(GUIDES + "lt_xiaomi.html", loaded(page));
    }

    @Test
    public void anotherPermissionOpensTheWifiOnGuide() {
        MainActivity main = launchWithoutLocation();
        // A direct call: the app's one caller of this dialog (nearby people) always asks for
        // location, so nothing in the app shows it for another permission.
        LocationPermissionHelper.getInstance().show(main, 1);
        AppDriver.latestDialog().findViewById(R.id.dialog_action_ll).performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(WiFiOpenHelperActivity.class.getName(), next.getComponent().getClassName());
        WiFiOpenHelperActivity page = (WiFiOpenHelperActivity) AppDriver.startFrom(next);
        // neither xiaomi nor meizu: the third brand's section
        assertEquals(View.VISIBLE, page.findViewById(R.id.oppo).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.xiaomi).getVisibility());
    }
}
