package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.usu.activity.AccountSteps;

import g.x.a.n0.inject.DelayedMessenger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: the signal menu's hardware row runs the four-step optimisation. */
@RunWith(RobolectricTestRunner.class)
public class HardwareOptimiseJobTest {

    private SignalActivity signal;

    @Before
    public void signalMenuWithTheHardwareRow() {
        CheckSteps.newProcess();
        SignalActivity.sState = 0;
        StubServerApp.serverMenu("SIGNAL_MENU", "[{\"group_name\": \"signal\", \"group_title\": \"信号增强\", \"weight\": 0, "
                + "\"items\": [{\"primary\": {\"id\": 2105, \"title\": \"硬件优化\", \"icon\": \"\", "
                + "\"goto_url\": \"quamenia://dl/hardoptimize\", \"tags\": \"+30%\"}}]}]");
        CheckSteps.onHomeWifi();
        CheckSteps.startApp();
        signal = (SignalActivity) CheckSteps.openLink("quamenia://dl/signal");
        AppDriver.idle(1);
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
        // The page leaves its repeating timer running when it closes; its ticks would reach the next test.
        DelayedMessenger.getInstance().cancelTimer();
    }

    private HardOptimizeActivity openTheHardwareRow() {
        RecyclerView menu = (RecyclerView) signal.findViewById(R.id.recycler_menu);
        assertTrue(AppDriver.text(menu).contains("+30%"));
        AccountSteps.row(menu, "硬件优化").performClick();
        return (HardOptimizeActivity) AppDriver.startFrom(AppDriver.awaitNextStarted(5));
    }

    @Test
    public void theSignalMenuRowOptimisesAndShowsTheGain() {
        HardOptimizeActivity hard = openTheHardwareRow();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(hard).contains("正在优化 : "), 3));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(hard).contains("硬件升级成功"), 6));
        String shown = AppDriver.text(hard);
        assertTrue(shown, shown.matches("(?s).*硬件升级成功,性能提升3[0-4]%.*"));
        // Back on the signal page the row shows the gain instead of the server's tag.
        AppDriver.idle(1);
        assertTrue(AppDriver.text(signal).contains("提升" + SignalActivity.sState + "%"));
    }

    @Test
    public void losingTheWifiClosesIt() {
        AppDriver.runStartedServices();
        HardOptimizeActivity hard = openTheHardwareRow();
        AppDriver.idle(1);
        CheckSteps.leaveWifi();
        assertTrue(hard.isFinishing());
    }
}
