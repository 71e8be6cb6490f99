package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdJobTest {

    void run(String url) throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        JsonObject data = StubServerApp.server().data;
        data.getAsJsonObject("onlineParams").getAsJsonObject("parameters").addProperty("ReadUserAgreement", "off");
        data.getAsJsonObject("menus").getAsJsonObject("menus").add("SPLASH", JsonParser.parseString(
                "[{\"group_name\":\"SPLASH\",\"items\":[{\"primary\":{\"id\":1,\"title\":\"开屏\",\"icon\":\"\",\"goto_url\":\"" + url + "\",\"tags\":\"\"}}]}]"));
        AppDriver.grantPermissions();
        LogoActivity logo = AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        app.util2.Logger.debugEnabled = true;
        Intent svc;
        while ((svc = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(svc.getComponent().getClassName());
            Robolectric.buildService(c, svc).create().startCommand(0, 1);
        }
        AppDriver.waitUntil(() -> app.util3.AppDataCache.getInstance().getMenuItems("SPLASH") != null, 10);
        if (AppDriver.latestDialog() != null) AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        for (int i = 0; i < 10; i++) {
            AppDriver.idle(1);
            System.out.println("LOGO " + i + ": " + AppDriver.text(logo).replace('\n', '|'));
            Intent next;
            while ((next = AppDriver.nextStarted()) != null) {
                System.out.println("STARTED " + next.getComponent());
                if (next.getComponent() != null && !next.getComponent().getClassName().endsWith("MainActivity")) {
                    Activity a = AppDriver.startFrom(next);
                    System.out.println("TEXT " + AppDriver.text(a));
                }
            }
        }
    }

    @Test
    public void adSplash() throws Exception {
        if (true) return;
        run("quamenia://dl/adSplash");
    }

    @Test
    public void csjm() throws Exception {
        run("quamenia://dl/splash?type=csjm&pid=887001&mold=splash");
    }
}
