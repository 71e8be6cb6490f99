package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.cache.AdCache;
import app.network2.PreferenceUtil;
import app.util3.AppDataCache;
import server.ApiStubServer;

/** J57: the splash ad the server's SPLASH menu asks for shows after consent and leads home. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobTest {

    @Before
    public void firstLaunchWithoutGuide() {
        StubServerApp.serverParam("ReadUserAgreement", "off");
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
        AdCache.sources.clear();
        AdCache.sourcess.clear();
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    private static String splashMenu(String gotoUrl, String tags) {
        return "[{\"group_name\":\"SPLASH\",\"group_title\":\"开屏\",\"weight\":1,\"items\":[{\"primary\":"
                + "{\"id\":7001,\"title\":\"开屏广告\",\"icon\":\"\",\"goto_url\":\"" + gotoUrl + "\",\"tags\":\"" + tags + "\"}}]}]";
    }

    /** Launch, the config fetch the app starts, then consent; returns the launcher screen. */
    private static LogoActivity launchAndAgree() {
        AppDriver.grantPermissions();
        LogoActivity logo = AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.startServices();
        AppDriver.waitUntil(() -> AppDataCache.getInstance().getMenuData() != null, 10);
        Dialog consent = AppDriver.latestDialog();
        consent.findViewById(R.id.tv_agreement_confirm).performClick();
        return logo;
    }

    @Test
    public void nativeSplashAdShowsAndLeadsHome() {
        LogoActivity logo = launchAndAgree();
        // The ad loads on a background thread in real time, against the launcher's 3 s fallback.
        assertTrue(AppDriver.awaitWithClockStopped(() -> logo.navigated, 10));
        NativeSplashActivity splash = AppDriver.runUntil(NativeSplashActivity.class, 5);
        assertNotNull(splash);
        assertTrue(AppDriver.text(splash).contains("广告"));
        assertNotNull(AppDriver.runUntil(MainActivity.class, 5));
    }

    @Test
    public void fullScreenSplashCountsDownInTheLauncherThenLeadsHome() {
        StubServerApp.serverMenu("SPLASH", splashMenu("quamenia://dl/adSplash", ""));
        LogoActivity logo = launchAndAgree();
        AppDriver.idle(1);
        String shown = AppDriver.text(logo);
        assertTrue(shown, shown.contains("广告") && shown.contains("跳过"));
        assertNotNull(AppDriver.runUntil(MainActivity.class, 8));
    }

    @Test
    public void sdkSplashOfTheMenuItemShowsUntilClosed() {
        StubServerApp.serverMenu("SPLASH", splashMenu("quamenia://dl/ad?type=csjm&pid=splash-csjm&mold=splash", "unionad"));
        LogoActivity logo = launchAndAgree();
        AppDriver.idle(1);
        assertTrue(AppDriver.text(logo).contains("广告"));
        assertNotNull(AppDriver.runUntil(MainActivity.class, 8));
    }

    @Test
    public void ownServerAdOpensTheSecondSplash() {
        StubServerApp.serverMenu("SPLASH", splashMenu("unit=splash", "wssp-dradera"));
        launchAndAgree();
        assertTrue(AppDriver.awaitWithClockStopped(() -> AdCache.getSourcess(7001) != null, 5));
        SecondFlashActivity second = AppDriver.runUntil(SecondFlashActivity.class, 6);
        assertNotNull(second);
        assertTrue(StubServerApp.server().calls().contains("GET /ad.adservice.example/ad/10001"));
        assertTrue(AppDriver.awaitWithClockStopped(() -> second.netAdImage.getDrawable() != null, 5));
        assertNotNull(AppDriver.runUntil(MainActivity.class, 8));
    }

    @Test
    public void withoutASplashMenuTheLauncherGoesStraightHome() {
        StubServerApp.serverMenu("SPLASH", null);
        launchAndAgree();
        Activity next = AppDriver.runUntil(Activity.class, 3);
        assertNotNull(next);
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void noAdIsAskedForWhileTheOnlineConfigIsUnknown() {
        ApiStubServer.Route params = StubServerApp.server().routes.remove("/cfg-two.example/api/1001");
        try {
            launchAndAgree();
            AppDriver.idle(2);
            assertNull(AdCache.getSource(8));
            assertNotNull(AppDriver.runUntil(MainActivity.class, 5));
        } finally {
            StubServerApp.server().routes.put("/cfg-two.example/api/1001", params);
        }
    }
}
