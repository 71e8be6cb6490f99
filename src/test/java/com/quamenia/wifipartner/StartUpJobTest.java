package com.quamenia.wifipartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quamenia.wifipartner.activity.GuideActivity;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.system_service.FetchConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.UserAgreementDialog;
import app.util3.DeviceInfo;
import app.util3.OnlineParamsRepository;
import app.network2.PreferenceUtil;

/** J1, J2, J3, J5: the app starts, asks for consent, shows the guide when asked to, and opens its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobTest {

    private static LogoActivity launch() {
        AppDriver.grantPermissions();
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
        return AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void appStartOpensTheDatabase() {
        App app = AppDriver.app();
        assertNotNull(app.getWriteSession());
        assertNotNull(app.getWriteSession().getMsgCenterDao());
    }

    @Test
    public void consentLeadsToTheHomeScreen() {
        launch();
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        assertNotNull(AppDriver.runUntil(MainActivity.class, 10));
        assertTrue(PreferenceUtil.getInstance(AppDriver.app()).getBoolean("is_show_agreement_dialog", false));
    }

    @Test
    public void refusingConsentAsksAgainAndOpensNothing() {
        launch();
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_cancel).performClick();
        AppDriver.idle(2);
        assertTrue(AppDriver.latestDialog() instanceof UserAgreementDialog);
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void guideComesFirstWhenTheServerAsksForIt() {
        OnlineParamsRepository.getInstance().saveOnlineParam("ReadUserAgreement", "on");
        launch();
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        GuideActivity guide = AppDriver.runUntil(GuideActivity.class, 5);
        assertNotNull(guide);
        guide.findViewById(R.id.btn_experience).performClick();
        assertTrue(DeviceInfo.isUserAgreementAgreed());
        assertNotNull(AppDriver.runUntil(MainActivity.class, 3));
    }

    @Test
    public void homeShowsTheWifiTabTheServerTabsAndMe() {
        FetchConfigService config = Robolectric.buildService(FetchConfigService.class).create().get();
        assertTrue(AppDriver.waitUntil(() -> config.configLoaded[0] && config.configLoaded[1], 20));
        launch();
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        AppDriver.runUntil(GuideActivity.class, 5).findViewById(R.id.btn_experience).performClick();
        MainActivity main = AppDriver.runUntil(MainActivity.class, 5);
        String tabs = AppDriver.text(main.findViewById(R.id.tab_item_container));
        assertTrue(tabs, tabs.startsWith("WiFi\n福利\n") && tabs.endsWith("\n我的\n"));
    }
}
