package app.wifi.gold.header;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import app.wifi.connect2.ConnectionListener;

/** J29: the coin header on the Wi-Fi tab. */
@RunWith(RobolectricTestRunner.class)
public class CoinHeaderJobTest {

    static void connect(String ssid) {
        Context app = AppDriver.app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("11:22:33:44:55:66");
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
    }

    @Test
    public void scratch() {
        ShadowLog.stream = System.out;
        connect("HomeNet");
        MainActivity main = AppDriver.launchToMain();
        app.util2.Logger.debugEnabled = true;
        System.out.println("=== services " + AppDriver.runStartedServices());
        AppDriver.waitUntil(() -> false, 3);
        System.out.println("=== param " + app.util3.OnlineParamsRepository.getInstance().getOnlineParam("WiFiGoldReward") + " -> " + app.wifi.manager.GoldRewardManager.getInstance().getRewardParam());
        AppDriver.idle(5);
        ConnectionListener tab = (ConnectionListener) main.delegate.getCurrentFragment();
        WifiGoldHeader header = tab.presenter;
        System.out.println("=== TEXT\n" + AppDriver.text(main));
        System.out.println("=== conn " + header.connTitle.getText() + " / " + header.connSubtitle.getText() + " / " + header.connRewardText.getText() + " vis " + header.connRewardLayout.getVisibility());
        header.connRewardLayout.performClick();
        Intent next = AppDriver.nextStarted();
        System.out.println("=== then " + next);
        android.app.Activity popup = AppDriver.startFrom(next);
        AppDriver.idle(2);
        System.out.println("=== POPUP\n" + AppDriver.text(popup));
        ((com.quamenia.wifipartner.activity.ReceiveGoldActivity) popup).actionButton.performClick();
        AppDriver.waitUntil(() -> false, 3);
        for (server.StubStore.Account a : StubServerApp.server().store.accounts.values()) System.out.println("=== acct " + a.uid + " guest " + a.guest + " coin " + a.coin);
        System.out.println("=== header after " + header.connRewardText.getText() + " vis " + header.connRewardLayout.getVisibility());
        System.out.println("=== log " + StubServerApp.server().log);
    }
}
