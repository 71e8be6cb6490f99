package app.wifi.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import com.quamenia.wifipartner.activity.WiFiConnectedDialogActivity;
import com.quamenia.wifipartner.connection.activity.WifiManagerActivity;
import com.quamenia.wifipartner.system_service.FetchConfigService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.menu.SystemScenePopMenu;
import app.util3.OnlineParamsRepository;
import g.x.a.receiver.BroadReceiveManager;

/**
 * J55: when the server turns it on, a network change while the app is in the background opens the
 * connected popup; its button opens the check (or the list to reconnect).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedPopupJobTest {

    private static final String[] MENUS = {"RegisterBroadcastMenu", "SystemScenepop"};

    private static JsonObject served() {
        return StubServerApp.server().data.getAsJsonObject("menus").getAsJsonObject("menus");
    }

    /** The server's menus that turn the popup on (RegisterBroadcastMenu) and fill it (SystemScenepop). */
    @Before
    public void serverTurnsThePopupOn() {
        served().add(MENUS[0], JsonParser.parseString("[{\"group_name\":\"RegisterBroadcastMenu\",\"group_title\":\"on\","
                + "\"weight\":1,\"items\":[{\"primary\":{\"id\":5201,\"title\":\"on\",\"icon\":\"\",\"goto_url\":\"\",\"tags\":\"\"}}]}]"));
        served().add(MENUS[1], JsonParser.parseString("[{\"group_name\":\"SystemScenepop\",\"group_title\":\"feedAD\",\"weight\":1,"
                + "\"items\":[{\"primary\":{\"id\":5301,\"title\":\"feed\",\"icon\":\"\","
                + "\"goto_url\":\"quamenia://dl/ad?type=gdt&pid=pop-feed&mold=native\",\"tags\":\"\"}}]}]"));
        // A new process: the receiver, the registration and the helper are this App's.
        AppDriver.newNetworkReceiver();
        BroadReceiveManager.instance = null;
        WifiConnectedPopHelper helper = WifiConnectedPopHelper.getInstance();
        helper.context = AppDriver.app();
        helper.menuProvider = new SystemScenePopMenu(AppDriver.app());
        helper.menuWrap = null;
        helper.lastNetType = -1;
    }

    @After
    public void serverTurnsItOff() {
        for (String key : MENUS) {
            served().remove(key);
        }
    }

    /** On Wi-Fi, the splash's config fetch registers the popup; then the app goes to the background. */
    private static void configFetchedThenInBackground() {
        AppDriver.joinWifi("Home", "00:11:22:33:44:55");
        FetchConfigService service = Robolectric.buildService(FetchConfigService.class).create().get();
        assertTrue(AppDriver.waitUntil(() -> BroadReceiveManager.getInstance().registered, 20));
        App.inBackground = true;
        while (AppDriver.nextStarted() != null) {
            // nothing before the change
        }
    }

    @Test
    public void joiningWifiInTheBackgroundOpensThePopupAndItsButtonOpensTheCheck() {
        configFetchedThenInBackground();
        AppDriver.useMobileData();
        AppDriver.nextStarted();
        AppDriver.joinWifi("Cafe", "66:77:88:99:aa:bb");

        Intent pop = AppDriver.nextStarted();
        assertEquals(WiFiConnectedDialogActivity.class.getName(), pop.getComponent().getClassName());
        assertEquals(1, pop.getIntExtra("netType", 0));
        assertEquals("Cafe", pop.getStringExtra("ssid"));
        WiFiConnectedDialogActivity dialog = (WiFiConnectedDialogActivity) AppDriver.startFrom(pop);
        AppDriver.idle(4);
        TextView button = dialog.findViewById(R.id.speedTestButton);
        assertTrue(button.isShown());
        assertEquals("测试网速", button.getText().toString());

        while (AppDriver.nextStarted() != null) {
            // what the popup's ad opened
        }
        button.performClick();
        Intent tap = AppDriver.nextStarted();
        while (tap != null && !TranslucentForLoginActivity.class.getName().equals(tap.getComponent().getClassName())) {
            tap = AppDriver.nextStarted(); // the wake splash the button may open too
        }
        assertEquals(TranslucentForLoginActivity.class.getName(), tap.getComponent().getClassName());
        AppDriver.startFrom(tap);
        assertEquals(WifiManagerActivity.class.getName(), AppDriver.app().getLaunchIntent().getComponent().getClassName());
    }

    @Test
    public void losingWifiOffersToReconnect() {
        configFetchedThenInBackground();
        AppDriver.useMobileData();

        Intent pop = AppDriver.nextStarted();
        assertEquals(2, pop.getIntExtra("netType", 0));
        WiFiConnectedDialogActivity dialog = (WiFiConnectedDialogActivity) AppDriver.startFrom(pop);
        AppDriver.idle(4);
        assertEquals("重新连接WiFi", ((TextView) dialog.findViewById(R.id.speedTestButton)).getText().toString());
    }

    @Test
    public void noPopupInTheForegroundOrAgainWithinTheServersInterval() {
        configFetchedThenInBackground();
        App.inBackground = false;
        AppDriver.useMobileData();
        assertNull(AppDriver.nextStarted());

        App.inBackground = true;
        OnlineParamsRepository.getInstance().saveOnlineParam("NETWORK_DECISION_POPOVER", "30");
        AppDriver.joinWifi("Cafe", "66:77:88:99:aa:bb");
        AppDriver.startFrom(AppDriver.nextStarted());
        App.inBackground = true;
        AppDriver.useMobileData();
        assertNull(AppDriver.nextStarted());
    }
}
