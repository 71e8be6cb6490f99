package app.wifi.portal.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.connection.activity.CheckSteps;
import com.quamenia.wifipartner.connection.activity.WiFiAuthWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: after connecting, the portal probe finds a sign-in page and the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PortalSignInJobTest {

    @Before
    public void onHomeWifi() {
        CheckSteps.newProcess();
        CheckSteps.onHomeWifi();
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    /** Starts the app and returns the sign-in screen it opens on its own within a few seconds. */
    private static Intent signInPageOpened() {
        AppDriver.launchWithConfig(true);
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(() -> {
            Intent next;
            while ((next = AppDriver.nextStarted()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(WiFiAuthWebActivity.class.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 5);
        return found[0];
    }

    @Test
    public void behindAPortalTheSignInPageOpens() {
        StubServerApp.server().data.addProperty("captivePortal", true);
        Intent signIn = signInPageOpened();
        assertNotNull(signIn);
        assertFalse(App.getInstance().checkFlag);
        WiFiAuthWebActivity page = (WiFiAuthWebActivity) AppDriver.startFrom(signIn);
        // The page a portal redirects to its login, through the server-IP override.
        assertTrue(page.webView.getUrl(), page.webView.getUrl().startsWith("http://" + StubServerApp.server().getAddress() + "/www.baidu.com"));
        assertTrue(StubServerApp.server().calls().contains("GET /connect.rom.miui.com/generate_204"));
    }

    @Test
    public void onAnOpenInternetNoSignInIsNeeded() {
        assertNull(signInPageOpened());
        assertTrue(App.getInstance().checkFlag);
    }

    @Test
    public void theProbeUrlComesFromTheOnlineParam() {
        StubServerApp.serverParam("WiFiPortalCheckUrl", "http://probe.example/generate_204");
        StubServerApp.server().data.addProperty("captivePortal", true);
        assertNotNull(signInPageOpened());
        assertTrue(StubServerApp.server().calls().contains("GET /probe.example/generate_204"));
    }
}
