package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamenia.wifipartner.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiManager;

/** J24: the live signal meter shows the Wi-Fi's strength, refreshed every 200 ms. */
@RunWith(RobolectricTestRunner.class)
public class SignalMeterJobTest {

    private SignalScanActivity meter;

    @Before
    public void openTheMeter() {
        CheckSteps.newProcess();
        CheckSteps.onHomeWifi();
        ShadowWifiManager.setSignalLevelInPercent(0.8f);
        CheckSteps.startApp();
        meter = (SignalScanActivity) CheckSteps.openLink("quamenia://dl/signalscan");
    }

    @After
    public void fullSignal() {
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    private String shown() {
        return meter.signalStrengthView.getText().toString();
    }

    @Test
    public void theMeterFollowsTheSignal() {
        assertTrue(AppDriver.waitUntil(() -> "80%".equals(shown()), 2));
        // The phone moves away from the router.
        ShadowWifiManager.setSignalLevelInPercent(0.3f);
        assertTrue(shown(), AppDriver.waitUntil(() -> "30%".equals(shown()), 2));
    }

    @Test
    public void withoutWifiItSaysSo() {
        CheckSteps.leaveWifi();
        assertTrue(AppDriver.waitUntil(() -> !shown().endsWith("%"), 2));
        assertEquals(meter.getString(2131689860), shown());
    }
}
