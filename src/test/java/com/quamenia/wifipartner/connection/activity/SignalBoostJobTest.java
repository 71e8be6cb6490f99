package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.wifi.manager2.WifiCheckManager;

/** J22: the signal page runs its eight-step boost for the connected Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class SignalBoostJobTest {

    @Before
    public void onHomeWifi() {
        CheckSteps.newProcess();
        App.signalOptimized = false;
        CheckSteps.onHomeWifi();
        CheckSteps.startApp();
    }

    @Test
    public void theMenuLinkBoostsTheSignalInEightSteps() {
        SignalActivity signal = (SignalActivity) CheckSteps.openLink("quamenia://dl/signal");
        AppDriver.idle(1);
        assertTrue(AppDriver.text(signal).contains(CheckSteps.SSID));
        signal.findViewById(R.id.wave_view).performClick();
        assertTrue(AppDriver.text(signal).contains("优化项 : 1/8"));
        assertTrue(AppDriver.waitUntil(() -> App.signalOptimized, 20));
        // The hint shows the signal before the boost and the signal now.
        String shown = AppDriver.text(signal);
        int now = signal.accessPoint.getSignal();
        assertTrue(shown, shown.contains(now - signal.delegate.signalMax + "\n" + now + "  再增强"));
        assertTrue(signal.delegate.menuList.getVisibility() == View.VISIBLE);
        // The boost is kept for the network, where the health check reads it.
        assertNotNull(WifiCheckManager.getInstance().getSignalEnhanceInfo(
                signal.accessPoint.getSSID(), signal.accessPoint.getBSSID()));
    }

    @Test
    public void aTapWhileTheFirstWaveStillRunsStepsAtTheBoostsOwnPace() {
        SignalActivity signal = (SignalActivity) CheckSteps.openLink("quamenia://dl/signal");
        AppDriver.idle(1);
        // The wave shown on opening runs about ten seconds; the user taps it at once.
        signal.findViewById(R.id.wave_view).performClick();
        AppDriver.idle(4);
        // An item takes 1.3 s, so four seconds on the boost is at its fourth or fifth item.
        Matcher item = Pattern.compile("优化项 : (\\d)/8").matcher(AppDriver.text(signal));
        assertTrue(item.find());
        assertTrue(item.group(), Integer.parseInt(item.group(1)) <= 5);
        assertTrue(AppDriver.waitUntil(() -> App.signalOptimized, 20));
    }

    @Test
    public void losingTheWifiClosesThePage() {
        SignalActivity signal = (SignalActivity) CheckSteps.openLink("quamenia://dl/signal");
        AppDriver.idle(1);
        CheckSteps.leaveWifi();
        assertTrue(signal.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
