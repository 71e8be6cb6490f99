package app.talrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.ReceiveGoldActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.quamenia.wifipartner.model.GoldRiskModel;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.gold.ui.BenefitsTabJobTest;
import app.util3.RiskController;
import app.wifi.manager.GoldRewardManager;

/** J38: the short-video tab (a third-tab menu whose URL holds "<platform>video"). */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobTest {

    @Before
    public void freshProcess() {
        RiskController.getInstance().riskData = new GoldRiskModel.Data();
        GoldRewardManager.instance = null;
    }

    static TalroLiaFragment openVideoTab() {
        MainActivity main = AppDriver.launchWithConfig();
        while (AppDriver.nextStarted() != null) {
            // start-up popups are left alone here
        }
        assertEquals(TalroLiaFragment.class, main.delegate.tabClasses[2]);
        main.delegate.tabContainer.getChildAt(2).performClick();
        AppDriver.idle(1);
        return (TalroLiaFragment) main.delegate.getCurrentFragment();
    }

    @Test
    public void aMinuteOfVideosEarnsCoinsThatAreClaimed() {
        TalroLiaFragment tab = openVideoTab();
        assertTrue(AppDriver.text(tab.getView()).contains("视频 1"));
        assertEquals("0", tab.goldText.getText().toString());

        // VideotabAD: gold=10 every time=60 s.
        AppDriver.idle(61);
        assertEquals("10", tab.goldText.getText().toString());

        tab.rewardButton.performClick();
        Intent video = AppDriver.nextStarted();
        assertEquals(RewardVideoTransitActivity.class.getName(), video.getComponent().getClassName());
        Activity player = AppDriver.startFrom(video);
        AppDriver.idle(2);
        AppDriver.latestDialog().dismiss();
        AppDriver.idle(1);
        AppDriver.returnResult(tab.getActivity(), video, player);

        Intent claim = AppDriver.nextStarted();
        assertEquals(ReceiveGoldActivity.class.getName(), claim.getComponent().getClassName());
        List<ServerWiFiGoldTask> tasks = (List<ServerWiFiGoldTask>) claim.getSerializableExtra("taskData");
        assertEquals(10, tasks.get(0).getCoin());
        assertEquals("301", tasks.get(0).getTask_id());
        ReceiveGoldActivity popup = (ReceiveGoldActivity) AppDriver.startFrom(claim);
        double before = BenefitsTabJobTest.guest() == null ? 0 : BenefitsTabJobTest.guest().coin;
        popup.actionButton.performClick();
        assertTrue(AppDriver.waitUntil(() -> "歪币领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
        assertEquals(before + 10, BenefitsTabJobTest.guest().coin, 0);
        assertEquals(0, GoldRewardManager.getInstance().getVideoGold());
        assertEquals(10, GoldRewardManager.getInstance().getReceivedVideoGold());
    }

    @Test
    public void theTimerStopsAtTheDailyCap() {
        TalroLiaFragment tab = openVideoTab();
        // maxgold=50: five full minutes reach it, the sixth adds nothing.
        AppDriver.idle(6 * 61);
        assertEquals("50", tab.goldText.getText().toString());
        assertEquals(50, GoldRewardManager.getInstance().getTotalVideoGold());
    }

    @Test
    public void withNoCoinsYetTheRewardButtonPlaysNothing() {
        TalroLiaFragment tab = openVideoTab();
        tab.rewardButton.performClick();
        assertEquals(null, AppDriver.nextStarted());
    }
}
