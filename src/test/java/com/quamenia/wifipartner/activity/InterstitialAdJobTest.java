package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.PopupAdDialog;
import app.menu.InformationScreenAdMenu;
import app.network2.PreferenceUtil;
import app.util2.SpUtil;
import app.util3.AppDataCache;

/** J62: the home page's start-up chain shows the server's interstitial (or popup) ad once a day. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdJobTest {

    @Before
    public void newProcess() {
        // A new process: no popup shown in this launch, the placement not read yet.
        PopupAdDialog.hasShownThisLaunch = false;
        PopupAdDialog.isDisplaying = false;
        InformationScreenAdMenu.instance.menuWrapList = null;
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        StubServerApp.serverMenu("NewcomerAwardPop", null);
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    private static void interstitialMenu(String gotoUrl, String tags) {
        StubServerApp.serverMenu("INFORMATION_SCREEN_AD_MENU", "[{\"group_name\":\"INFORMATION_SCREEN_AD_MENU\",\"group_title\":\"插屏\",\"weight\":1,"
                + "\"items\":[{\"primary\":{\"id\":7301,\"title\":\"插屏广告\",\"icon\":\"https://img.service.example/avatar/api/img/menu/7301.png\","
                + "\"goto_url\":\"" + gotoUrl + "\",\"tags\":\"" + tags + "\"}}]}]");
    }

    private static MainActivity launchToHome() {
        AppDriver.grantPermissions();
        AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.startServices();
        AppDriver.waitUntil(() -> AppDataCache.getInstance().getMenuData() != null, 10);
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        return AppDriver.runUntil(MainActivity.class, 10);
    }

    @Test
    public void theInterstitialShowsOnTheHomePageAndTheChainGoesOn() {
        interstitialMenu("quamenia://dl/ad?type=csj&pid=home-interstitial&mold=express", "interstitial");
        launchToHome();
        AppDriver.idle(2);
        Dialog ad = AppDriver.latestDialog();
        assertTrue(AppDriver.text(ad.getWindow().getDecorView()).contains("广告"));
        assertTrue(PopupAdDialog.isDisplaying);
        ad.dismiss();
        AppDriver.idle(1);
        assertFalse(PopupAdDialog.isDisplaying);
        assertTrue(PopupAdDialog.isShownToday());
    }

    @Test
    public void aMenuItemShowsInThePopupDialog() {
        interstitialMenu("https://pages.example/promo.html", "");
        launchToHome();
        // The popup appears once its image has come from the server.
        assertTrue(AppDriver.awaitWithClockStopped(() -> AppDriver.latestDialog() instanceof PopupAdDialog, 5));
        PopupAdDialog popup = (PopupAdDialog) AppDriver.latestDialog();
        while (AppDriver.nextStarted() != null) {
            // screens the home page opened on its own are not followed here
        }
        popup.contentLayout.performClick();
        assertFalse(popup.isShowing());
        Intent opened = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aNativeAdShowsInThePopupAndTheChainGoesOnAfterIt() {
        interstitialMenu("quamenia://dl/ad?type=kuaishou&pid=home-popup&mold=native", "");
        launchToHome();
        // The popup appears once the ad's image has loaded.
        assertTrue(AppDriver.awaitWithClockStopped(() -> AppDriver.latestDialog() instanceof PopupAdDialog, 5));
        PopupAdDialog popup = (PopupAdDialog) AppDriver.latestDialog();
        assertTrue(popup.isShowing());
        assertTrue(AppDriver.text(popup.getWindow().getDecorView()).contains("广告"));
        assertFalse(App.getInstance().mainDialogFinished);
        AppDriver.idle(5);
        popup.skipArea.performClick();
        AppDriver.idle(1);
        assertFalse(popup.isShowing());
        assertTrue(App.getInstance().mainDialogFinished);
    }

    /** A popup whose picture cannot be fetched never appears, and the start-up goes on without it. */
    @Test
    public void aPopupWhosePictureFailsToLoadLetsTheChainGoOn() {
        StubServerApp.serverMenu("INFORMATION_SCREEN_AD_MENU", "[{\"group_name\":\"INFORMATION_SCREEN_AD_MENU\",\"group_title\":\"插屏\",\"weight\":1,"
                + "\"items\":[{\"primary\":{\"id\":7302,\"title\":\"插屏广告\",\"icon\":\"https://img.service.example/avatar/api/menu/7302.png\","
                + "\"goto_url\":\"https://pages.example/promo.html\",\"tags\":\"\"}}]}]");
        launchToHome();
        assertTrue(AppDriver.awaitWithClockStopped(() -> StubServerApp.server().calls()
                .contains("GET /img.service.example/avatar/api/menu/7302.png"), 5));
        assertTrue(AppDriver.awaitWithClockStopped(() -> !PopupAdDialog.isDisplaying, 5));
        assertFalse(AppDriver.latestDialog() instanceof PopupAdDialog);
        AppDriver.idle(1);
        assertTrue(App.getInstance().mainDialogFinished);
    }

    /** A full-screen video ad that cannot be loaded is passed over and the start-up goes on. */
    @Test
    public void aFullVideoThatFailsToLoadLetsTheChainGoOn() {
        interstitialMenu("quamenia://dl/ad?type=kuaishou&pid=home-video&mold=full_video", "");
        launchToHome();
        AppDriver.idle(2);
        assertFalse(PopupAdDialog.isDisplaying);
        assertTrue(App.getInstance().mainDialogFinished);
    }

    @Test
    public void itShowsOnlyOnceADay() {
        interstitialMenu("quamenia://dl/ad?type=csj&pid=home-interstitial&mold=express", "interstitial");
        SpUtil.getDefault().putString("imfShowTime", new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date()));
        MainActivity main = launchToHome();
        assertNotNull(main);
        AppDriver.idle(2);
        assertFalse(PopupAdDialog.isDisplaying);
    }
}
