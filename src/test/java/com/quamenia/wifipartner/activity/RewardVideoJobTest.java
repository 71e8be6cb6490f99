package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.network2.PreferenceUtil;
import app.util3.RiskController;
import server.StubStore;

/** J61: a reward video from the server's menu is played and its reward is granted. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoJobTest {

    private MainActivity main;

    @Before
    public void firstLaunchWithoutSplash() {
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
    }

    private void openTheMePage() {
        AppDriver.grantPermissions();
        main = AppDriver.launchWithMenus();
        AppDriver.openMeTab(main);
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    private static double serverCoins() {
        double coins = 0;
        synchronized (StubServerApp.server().store) {
            for (StubStore.Account account : StubServerApp.server().store.accounts.values()) {
                coins += account.coin;
            }
        }
        return coins;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void watchingTheVideoGrantsTheTaskCoins() {
        openTheMePage();
        AppDriver.tapText(main.getWindow().getDecorView(), "看视频赚歪币");
        RewardVideoTransitActivity transit = AppDriver.runUntil(RewardVideoTransitActivity.class, 2);
        assertNotNull(transit);
        AppDriver.idle(1);
        Dialog video = AppDriver.latestDialog();
        assertTrue(AppDriver.text(video.getWindow().getDecorView()).contains("广告"));
        video.dismiss();
        AppDriver.idle(1);
        assertTrue(transit.isFinishing());
        Intent claim = AppDriver.nextStarted();
        assertEquals(ReceiveGoldActivity.class.getName(), claim.getComponent().getClassName());
        List<ServerWiFiGoldTask> tasks = (List<ServerWiFiGoldTask>) claim.getSerializableExtra("taskData");
        assertEquals("401", tasks.get(0).getTask_id());
        // The link's 30 coins, weighed by the user's risk level as the server rated it.
        assertEquals((int) (30 * RiskController.getInstance().getRiskLevelFactor()), tasks.get(0).getCoin());
        // The claim page sends the task to the server, which adds the coins to the account.
        double before = serverCoins();
        ReceiveGoldActivity page = (ReceiveGoldActivity) AppDriver.startFrom(claim);
        page.closeButton.performClick();
        assertTrue(AppDriver.waitUntil(() -> serverCoins() == before + tasks.get(0).getCoin(), 5));
    }

    @Test
    public void theTaskRewardsOnlyAsOftenAsTheServerAllows() {
        openTheMePage();
        // maxtimes=3 for this task: the fourth video still plays, but grants nothing.
        for (int watched = 1; watched <= 4; watched++) {
            ((ViewGroup) main.findViewById(R.id.tab_item_container)).getChildAt(4).performClick();
            AppDriver.idle(1);
            AppDriver.tapText(main.getWindow().getDecorView(), "看视频赚歪币");
            RewardVideoTransitActivity transit = AppDriver.runUntil(RewardVideoTransitActivity.class, 2);
            AppDriver.idle(1);
            AppDriver.latestDialog().dismiss();
            AppDriver.idle(1);
            assertTrue(transit.isFinishing());
            Intent claim = AppDriver.nextStarted();
            if (watched <= 3) {
                assertEquals(ReceiveGoldActivity.class.getName(), claim.getComponent().getClassName());
            } else {
                assertNull(claim);
            }
        }
    }

    @Test
    public void aFullScreenVideoOfTheMenuPlaysToTheEnd() {
        StubServerApp.serverMenu("FUNCTION_MENU", "[{\"group_name\":\"FUNCTION_MENU\",\"group_title\":\"常用功能\",\"weight\":1,\"items\":[{\"primary\":"
                + "{\"id\":7205,\"title\":\"看大片\",\"icon\":\"\",\"goto_url\":\"quamenia://dl/ad?type=csjm&pid=full-video&mold=fullVideo\",\"tags\":\"\"}}]}]");
        openTheMePage();
        AppDriver.tapText(main.getWindow().getDecorView(), "看大片");
        FullVideoTransitActivity transit = AppDriver.runUntil(FullVideoTransitActivity.class, 2);
        assertNotNull(transit);
        AppDriver.idle(1);
        assertTrue(AppDriver.text(AppDriver.latestDialog().getWindow().getDecorView()).contains("广告"));
        AppDriver.latestDialog().dismiss();
        AppDriver.idle(1);
        assertTrue(transit.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(transit).getResultCode());
    }
}
