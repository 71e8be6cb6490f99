package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ixretia.AdReportFilter;
import app.network2.PreferenceUtil;
import app.util3.AppDataCache;
import server.ApiStubServer;

/**
 * J60: the Me page's FUNCTION_MENU placement shows the server's menu items and its ad item, and
 * a tap on the ad is reported to the ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAdJobTest {

    private LogoActivity logo;
    private MainActivity main;

    @Before
    public void newProcess() {
        // A new process: no screen of earlier tests counts as started, no ad was reported yet.
        App.activityCount = 0;
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
        AdReportFilter.clickedCodeBits.clear();
        AdReportFilter.shownCodeBits.clear();
        synchronized (StubServerApp.server().store) {
            StubServerApp.server().store.adEvents.clear();
        }
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    private void openTheMePage() {
        AppDriver.grantPermissions();
        logo = AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.startServices();
        AppDriver.waitUntil(() -> AppDataCache.getInstance().getMenuData() != null, 10);
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        main = AppDriver.runUntil(MainActivity.class, 10);
        while (AppDriver.nextStarted() != null) {
            // screens the home page opened on its own are not followed here
        }
        ((ViewGroup) main.findViewById(R.id.tab_item_container)).getChildAt(4).performClick();
        AppDriver.idle(2);
    }

    private static List<String> clicksReported() {
        List<String> clicks = new ArrayList<>();
        synchronized (StubServerApp.server().store) {
            for (Map<String, String> event : StubServerApp.server().store.adEvents) {
                if ("ad_codebit_click".equals(event.get("key"))) {
                    clicks.add(event.get("param"));
                }
            }
        }
        return clicks;
    }

    @Test
    public void theMenuShowsItsItemsAndAnAdWhoseTapIsReported() {
        openTheMePage();
        String shown = AppDriver.text(main);
        assertTrue(shown, shown.contains("附近的人") && shown.contains("看视频赚歪币") && shown.contains("WiFi工具箱"));
        AppDriver.tapText(main.getWindow().getDecorView(), "广告");
        // Ad events go up in a batch when the user leaves the app.
        AppDriver.leaveApp(logo, main);
        assertTrue(AppDriver.waitUntil(() -> clicksReported().contains("mine-function-ad"), 5));
    }

    @Test
    public void anAdIsReportedOnceHoweverOftenItIsTapped() {
        openTheMePage();
        AppDriver.tapText(main.getWindow().getDecorView(), "广告");
        AppDriver.tapText(main.getWindow().getDecorView(), "广告");
        AppDriver.leaveApp(logo, main);
        assertTrue(AppDriver.waitUntil(() -> !clicksReported().isEmpty(), 5));
        AppDriver.idle(1);
        assertEquals(1, clicksReported().size());
    }

    @Test
    public void withoutTheOnlineConfigTheAdItemIsLeftOut() {
        ApiStubServer.Route params = StubServerApp.server().routes.remove("/cfg-two.example/api/1001");
        try {
            openTheMePage();
            String shown = AppDriver.text(main);
            assertTrue(shown, shown.contains("附近的人"));
            assertFalse(shown, shown.contains("广告\n"));
        } finally {
            StubServerApp.server().routes.put("/cfg-two.example/api/1001", params);
        }
    }

    /** An SSP ad that comes without an impression list still shows in the menu with its title. */
    @Test
    public void anSspAdWithoutAnImpressionListIsShown() {
        StubServerApp.serverMenu("FUNCTION_MENU", "[{\"group_name\":\"FUNCTION_MENU\",\"group_title\":\"常用功能\",\"weight\":1,"
                + "\"items\":[{\"primary\":{\"id\":7205,\"title\":\"推荐\",\"icon\":\"\","
                + "\"goto_url\":\"https://ssp.service.example/api/ad?key=mine-function\",\"tags\":\"baidu-dradera\"}}]}]");
        JsonObject ad = new JsonObject();
        ad.addProperty("admnative", "{\"title\":\"清理加速\",\"desc\":\"热门\",\"displayurl\":\"https://pages.example/ssp/1.html\","
                + "\"icon\":{\"url\":\"https://img.service.example/avatar/api/img/ssp/1.png\"},"
                + "\"image\":{\"url\":\"https://img.service.example/avatar/api/img/ssp/1.png\"}}");
        JsonObject reply = JsonParser.parseString("{\"ad\":[]}").getAsJsonObject();
        reply.getAsJsonArray("ad").add(ad);
        StubServerApp.server().routes.put("/ssp.service.example/api/ad", call -> reply);
        try {
            openTheMePage();
            AppDriver.idle(2);
            String shown = AppDriver.text(main);
            assertTrue(shown, shown.contains("清理加速"));
        } finally {
            StubServerApp.server().routes.remove("/ssp.service.example/api/ad");
        }
    }
}
