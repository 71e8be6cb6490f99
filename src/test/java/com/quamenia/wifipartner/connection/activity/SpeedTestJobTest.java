package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: the speed test pings, downloads and uploads against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestJobTest {

    @Before
    public void newProcess() {
        CheckSteps.newProcess();
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    private static NewSpeedActivity testFromTheMenu() {
        CheckSteps.startApp();
        NewSpeedActivity speed = (NewSpeedActivity) CheckSteps.openLink("quamenia://dl/speed_test");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(speed).contains("带宽"), 40));
        return speed;
    }

    @Test
    public void theMenuLinkMeasuresTheWifiAgainstTheLocalServer() {
        CheckSteps.onHomeWifi();
        NewSpeedActivity speed = testFromTheMenu();
        String shown = AppDriver.text(speed);
        assertTrue(shown, shown.contains(CheckSteps.SSID));
        assertTrue(shown, shown.matches("(?s).*\\d+ms.*"));
        assertTrue(shown, shown.matches("(?s).*[\\d.]+(K|M|G)?B/S.*"));
        // The speed-test file the config server named, and the upload URL, both on the stand-in.
        assertTrue(StubServerApp.server().calls().contains("GET /speedtest/1.bin"));
        assertTrue(StubServerApp.server().calls().contains("POST /img.upload-host.example/test-speed-upload"));
    }

    @Test
    public void theOperatorOfTheNetworkPicksItsOwnTestFile() {
        StubServerApp.server().data.getAsJsonObject("netIp").addProperty("area", "上海市 电信");
        CheckSteps.onHomeWifi();
        testFromTheMenu();
        assertTrue(StubServerApp.server().calls().toString(), StubServerApp.server().calls().contains("GET /speedtest/2.bin"));
    }

    @Test
    public void onMobileDataItAsksFirstAndCancelCloses() {
        AppDriver.useMobileData();
        CheckSteps.startApp();
        NewSpeedActivity speed = (NewSpeedActivity) CheckSteps.openLink("quamenia://dl/speed_test");
        AlertDialog ask = (AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.text(ask.getWindow().getDecorView()).contains("消耗数据流量"));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(1);
        assertTrue(speed.isFinishing());
    }
}
