package app.wifi.connect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.ConnectTimesDialog;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util2.SpUtil;

/**
 * J11: while the server's Wi-Fi header menu has a connect-credit video, the action sheet's secure
 * connect goes through the connect-credit dialog; a video adds a connect, then the app connects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ConnectCreditsJobTest {

    private MainActivity main;

    @Before
    public void newProcess() {
        ConnectJobTest.newWifiProcess();
        // a phone that throttles scans: the app takes the system's latest results at once
        org.robolectric.Shadows.shadowOf(ConnectJobTest.wifi()).setStartScanSucceeds(false);
    }

    @After
    public void restore() {
        ConnectJobTest.leave(main);
        StubServerApp.restoreServerData();
    }

    /** The server's header menu offers a connect video; new users start with credits credits. */
    private void launchWithCreditVideo(int credits) {
        StubServerApp.serverMenu("WIFI_HEADER_FUNC", "[{\"group_name\":\"WIFI_HEADER_FUNC\",\"group_title\":\"连接次数\",\"weight\":1,"
                + "\"items\":[{\"primary\":{\"id\":7301,\"title\":\"连接次数\",\"icon\":\"\",\"goto_url\":"
                + "\"quamenia://dl/reward_video?type=csjm&pid=connect-video&default=" + credits + "\",\"tags\":\"\"}}]}]");
        ConnectJobTest.nearby();
        main = ConnectJobTest.listed(AppDriver.launchWithConfig());
    }

    private void tap(String text) {
        AppDriver.waitOutTapGuard();
        AppDriver.tapText(main.getWindow().getDecorView(), text);
        AppDriver.idle(1);
    }

    private boolean configured(String ssid) {
        for (WifiConfiguration config : ConnectJobTest.wifi().getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return true;
            }
        }
        return false;
    }

    /** The user asks for a secure connect to the open network Cafe: the credit dialog opens. */
    private ConnectTimesDialog askToConnect() {
        tap("Cafe");
        tap("安全连接");
        ask = AppDriver.nextStarted();
        assertEquals(ConnectTimesDialog.class.getName(), ask.getComponent().getClassName());
        return (ConnectTimesDialog) AppDriver.startFrom(ask);
    }

    private Intent ask;

    private static int connectsLeft() {
        return SpUtil.getDefault().getInt("connectTimes", -1);
    }

    @Test
    public void aVideoAddsAConnectThenTheAppConnects() {
        launchWithCreditVideo(0);
        ConnectTimesDialog dialog = askToConnect();
        assertTrue(AppDriver.text(dialog).contains("剩余0次"));
        AppDriver.tapText(dialog.getWindow().getDecorView(), "免费连接");
        Intent videoIntent = AppDriver.nextStarted();
        RewardVideoTransitActivity video = (RewardVideoTransitActivity) AppDriver.startFrom(videoIntent);
        AppDriver.idle(1);
        AppDriver.latestDialog().dismiss(); // the video plays to its end
        AppDriver.idle(1);
        assertTrue(AppDriver.returnResult(dialog, videoIntent, video));
        assertEquals(1, connectsLeft());
        assertTrue(AppDriver.returnResult(main, ask, dialog));
        AppDriver.idle(2);
        // the connect spends the credit the video gave
        assertTrue(configured("Cafe"));
        assertEquals(0, connectsLeft());
        AppDriver.joinWifi("Cafe", "aa:aa:aa:aa:aa:01");
        AppDriver.idle(3);
        assertTrue(AppDriver.text(main).contains("剩余次数0"));
    }

    @Test
    public void aConnectLeftIsSpentWithoutAVideo() {
        launchWithCreditVideo(2);
        ConnectTimesDialog dialog = askToConnect();
        assertTrue(AppDriver.text(dialog).contains("剩余2次"));
        AppDriver.tapText(dialog.getWindow().getDecorView(), "直接连接");
        assertTrue(AppDriver.returnResult(main, ask, dialog));
        AppDriver.idle(2);
        assertTrue(configured("Cafe"));
        assertEquals(1, connectsLeft());
    }

    @Test
    public void withNoConnectsLeftCancelConnectsNothing() {
        launchWithCreditVideo(0);
        ConnectTimesDialog dialog = askToConnect();
        AppDriver.tapText(dialog.getWindow().getDecorView(), "取消");
        assertTrue(AppDriver.returnResult(main, ask, dialog));
        AppDriver.idle(2);
        assertFalse(configured("Cafe"));
        assertEquals(0, connectsLeft());
    }

    @Test
    public void theHeaderEntryAddsAConnectWithoutConnecting() {
        launchWithCreditVideo(0);
        tap("剩余次数0");
        Intent add = AppDriver.nextStarted();
        ConnectTimesDialog dialog = (ConnectTimesDialog) AppDriver.startFrom(add);
        AppDriver.tapText(dialog.getWindow().getDecorView(), "增加次数");
        Intent videoIntent = AppDriver.nextStarted();
        RewardVideoTransitActivity video = (RewardVideoTransitActivity) AppDriver.startFrom(videoIntent);
        AppDriver.idle(1);
        AppDriver.latestDialog().dismiss();
        AppDriver.idle(1);
        assertTrue(AppDriver.returnResult(dialog, videoIntent, video));
        assertTrue(dialog.isFinishing());
        assertEquals(1, connectsLeft());
        assertFalse(configured("Cafe"));
    }
}
