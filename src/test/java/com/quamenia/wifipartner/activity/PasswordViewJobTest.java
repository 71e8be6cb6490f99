package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.usu.model.UserAllSignStateModel;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import server.StubStore;

/**
 * J15: the gated password view, from the tab W menu item "查看密码" or the action sheet of a
 * network. The server's ViewPskConfig menu asks for 3 sign-in days or 5000 coins; a user who has
 * either gets the "scan the router's QR code" tutorial, anyone else the server's unlock buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PasswordViewJobTest {

    /** This device's guest on the server, a returning user (new-user packet taken). */
    private StubStore.Account guest;

    @Before
    public void returningUser() {
        guest = StubServerApp.returningGuest();
        // A new process: no sign state or coin balance fetched yet.
        UserAllSignStateModel.sUserAllSignStateModel = null;
        WiFiGoldModel.sWiFiGoldModel = null;
    }

    /** The app up to tab W, with the secured network Office in the scan. */
    private static View home() {
        WifiManager wifi = (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                AppDriver.scanResult("Office", "aa:aa:aa:aa:aa:02", "[WPA2-PSK-CCMP][ESS]", -55)));
        MainActivity main = AppDriver.launchWithConfig();
        assertNotNull(main);
        AppDriver.idle(3);
        while (AppDriver.nextStarted() != null) {
            // screens the start-up chain asked for are not followed here
        }
        return main.getWindow().getDecorView();
    }

    /** The gate the tap on text in view opened. */
    private static ViewPskDialogActivity tapToOpen(View view, String text) {
        AppDriver.tapText(view, text);
        Intent next = AppDriver.awaitNextStarted(5);
        assertEquals(ViewPskDialogActivity.class.getName(), next.getComponent().getClassName());
        return (ViewPskDialogActivity) AppDriver.startFrom(next);
    }

    private static boolean shown(ViewPskDialogActivity gate, int id) {
        return gate.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void enoughCoinsShowTheScanTutorialFromTheMenuItem() {
        guest.coin = 6000;
        ViewPskDialogActivity gate = tapToOpen(home(), "查看密码");
        assertTrue(AppDriver.waitUntil(() -> shown(gate, R.id.tutorial_layout), 10));
        assertFalse(shown(gate, R.id.main_layout));

        gate.findViewById(R.id.btn_tutorial).performClick();
        assertEquals(ViewPskActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tooFewSignInDaysAndCoinsShowTheUnlockButtons() {
        guest.coin = 100;
        ViewPskDialogActivity gate = tapToOpen(home(), "查看密码");
        assertTrue(AppDriver.waitUntil(() -> shown(gate, R.id.main_layout), 10));
        assertFalse(shown(gate, R.id.tutorial_layout));
        String screen = AppDriver.text(gate);
        assertTrue(screen, screen.contains("去签到") && screen.contains("看视频赚歪币"));

        AppDriver.tapText(gate.getWindow().getDecorView(), "去签到");
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void enoughSignInDaysAloneUnlockIt() {
        guest.coin = 0;
        guest.videoSignDays = 3;
        guest.lastVideoSignDay = StubStore.yesterday();
        ViewPskDialogActivity gate = tapToOpen(home(), "查看密码");
        assertTrue(AppDriver.waitUntil(() -> shown(gate, R.id.tutorial_layout), 10));
    }

    @Test
    public void theActionSheetItemOpensItForTheTappedNetwork() {
        guest.coin = 6000;
        StubServerApp.serverMenu("WIFI_DETAIL_DIALOG", "[{\"group_name\": \"WIFI_DETAIL_DIALOG\", \"group_title\": \"\","
                + " \"weight\": 1, \"items\": [{\"primary\": {\"id\": 8101, \"title\": \"看密码\", \"icon\": \"\","
                + " \"goto_url\": \"quamenia://dl/password\", \"tags\": \"\"}}]}]");
        try {
            View home = home();
            AppDriver.tapText(home, "Office");
            AppDriver.idle(1);
            ViewPskDialogActivity gate = tapToOpen(home, "看密码");
            assertEquals("Office", ((TextView) gate.findViewById(R.id.textView_ssid)).getText().toString());
            assertTrue(AppDriver.waitUntil(() -> shown(gate, R.id.tutorial_layout), 10));
        } finally {
            StubServerApp.restoreServerData();
        }
    }
}
