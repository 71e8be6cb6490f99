package app.wifi.gold.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.ReceiveGoldActivity;
import com.quamenia.wifipartner.model.GoldRiskModel;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

import app.util3.RiskController;
import app.wifi.connect2.WifiTabFragment;
import app.wifi.manager.GoldRewardManager;

/** J29: the coin header on the Wi-Fi tab. */
@RunWith(RobolectricTestRunner.class)
public class CoinHeaderJobTest {

    /** Each test is a fresh install: no cached risk rating, no coin bookkeeping yet. */
    @Before
    public void freshProcess() {
        RiskController.getInstance().riskData = new GoldRiskModel.Data();
        GoldRewardManager.instance = null;
    }

    /** The phone is on the Wi-Fi network ssid. */
    public static void connect(String ssid) {
        Context app = AppDriver.app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("11:22:33:44:55:66");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Launches the app on Wi-Fi and lets the config service load the reward params. */
    static WifiGoldHeader headerOnWifi() {
        connect("HomeNet");
        MainActivity main = AppDriver.launchToMain();
        AppDriver.runStartedServices();
        AppDriver.waitUntil(() -> GoldRewardManager.getInstance().calcConnRewardTotal() > 0, 10);
        AppDriver.idle(1);
        return ((WifiTabFragment) main.delegate.getCurrentFragment()).presenter;
    }

    @Test
    public void connectedTimeEarnsCoinsTheHeaderOffersToClaim() {
        WifiGoldHeader header = headerOnWifi();

        // WiFiGoldReward a = 0.5 coin a minute, halved by the default risk factor 0.5; the day's
        // first 20 minutes are credited at once.
        assertEquals("HomeNet", header.connTitle.getText().toString());
        assertEquals("已连接，每小时可获得15歪币", header.connSubtitle.getText().toString());
        assertEquals("5歪币", header.connRewardText.getText().toString());
        assertEquals(View.VISIBLE, header.connRewardLayout.getVisibility());

        header.connRewardLayout.performClick();
        Intent popup = AppDriver.nextStarted();
        assertEquals(ReceiveGoldActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(1, popup.getIntExtra("from", 0));
        List<ServerWiFiGoldTask> tasks = (List<ServerWiFiGoldTask>) popup.getSerializableExtra("taskData");
        assertEquals(1, tasks.size());
        assertEquals(5, tasks.get(0).getCoin());
    }

    @Test
    public void connectionsCountOnlyUpToTheDailyLimit() {
        headerOnWifi();
        GoldRewardManager gold = GoldRewardManager.getInstance();
        int before = gold.calcConnRewardTotal();
        // connection_times_c = 10 a day; success pays e = 5 * 0.5.
        for (int i = 0; i < 12; i++) {
            gold.onConnectSuccess();
        }
        assertEquals(10, gold.getRewardData().getWifiConnSuccessTimes());
        assertEquals(before + 10 * 2, gold.calcConnRewardTotal());
        assertFalse(gold.canAddConnReward());
    }

    @Test
    public void theServersRiskFactorScalesTheRewards() {
        WifiGoldHeader header = headerOnWifi();
        assertEquals(0.25f, GoldRewardManager.getInstance().getRewardParam().getNetwork_wifi_a(), 0.001f);

        // After a login the app asks the risk API; this server rates the user at factor 1.
        RiskController.getInstance().requestRiskLevel();
        assertTrue(AppDriver.waitUntil(() -> RiskController.getInstance().getRiskLevelFactor() == 1f, 10));
        assertEquals(0.5f, GoldRewardManager.getInstance().getRewardParam().getNetwork_wifi_a(), 0.001f);
    }
}
