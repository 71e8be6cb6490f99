package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.model.GoldRiskModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util3.RiskController;
import app.util3.UserSession;
import app.wifi.connect2.WifiTabFragment;
import app.wifi.gold.header.WifiGoldHeader;
import app.wifi.manager.GoldRewardManager;
import server.StubStore;

/** J30: the coin claim popup, opened from the coin header. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGoldJobTest {

    @Before
    public void freshProcess() {
        RiskController.getInstance().riskData = new GoldRiskModel.Data();
        GoldRewardManager.instance = null;
        UserSession.clear();
    }

    /** The header's pending coins claimed through the popup it opens. */
    private static ReceiveGoldActivity openPopupFromTheHeader() {
        app.wifi.gold.header.CoinHeaderJobTest.connect("HomeNet");
        MainActivity main = AppDriver.launchToMain();
        AppDriver.runStartedServices();
        AppDriver.waitUntil(() -> GoldRewardManager.getInstance().calcConnRewardTotal() > 0, 10);
        AppDriver.idle(1);
        WifiGoldHeader header = ((WifiTabFragment) main.delegate.getCurrentFragment()).presenter;
        header.connRewardLayout.performClick();
        ReceiveGoldActivity popup = (ReceiveGoldActivity) AppDriver.startFrom(AppDriver.nextStarted());
        AppDriver.waitUntil(() -> popup.balanceText.getText().length() > 0, 5);
        return popup;
    }

    private static double guestCoins() {
        double coins = 0;
        for (StubStore.Account account : StubServerApp.server().store.accounts.values()) {
            if (account.guest) {
                coins += account.coin;
            }
        }
        return coins;
    }

    @Test
    public void claimingAddsTheCoinsOnTheServer() {
        ReceiveGoldActivity popup = openPopupFromTheHeader();
        assertEquals("恭喜获得5歪币", popup.titleText.getText().toString());
        assertEquals("歪币余额: 5≈0.00元", popup.balanceText.getText().toString());
        double before = guestCoins();

        popup.actionButton.performClick();
        assertTrue(popup.isFinishing());
        assertTrue(AppDriver.waitUntil(() -> "歪币领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
        assertEquals(before + 5, guestCoins(), 0);
        // The header's pending connection coins are paid out.
        assertEquals(0, GoldRewardManager.getInstance().calcConnRewardTotal());
    }

    @Test
    public void aFailedClaimKeepsTheCoinsPending() {
        ReceiveGoldActivity popup = openPopupFromTheHeader();
        // The server goes away before the user taps.
        AppDriver.app().getSharedPreferences("IP", Context.MODE_PRIVATE).edit()
                .putString("setIP", "127.0.0.1:1").commit();
        double before = guestCoins();

        popup.actionButton.performClick();
        assertTrue(AppDriver.waitUntil(() -> "领取失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
        assertEquals(before, guestCoins(), 0);
        assertEquals(5, GoldRewardManager.getInstance().calcConnRewardTotal());
    }
}
