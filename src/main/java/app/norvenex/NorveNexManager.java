package app.norvenex;

import android.content.Context;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.jallalin.ConnectedTimePush;
import app.jallalin.NotConnectedPush;
import app.util3.PrefsHelper;

/**
 * Chooses the floating notice shown when the phone is unlocked while the app is in the
 * background: on Wi-Fi, the connected-network notice (at most once an hour per network); on
 * mobile data, the "your Wi-Fi is not connected" notice for the last connected network (at most
 * once every 10 minutes). The notices store their own last-shown times under "WIFI_PUSH".
 */
public class NorveNexManager {

    public static final long CONNECTED_INTERVAL = 60 * 60 * 1000L;
    public static final long NOT_CONNECTED_INTERVAL = 10 * 60 * 1000L;

    public static volatile NorveNexManager instance;

    public static NorveNexManager getInstance() {
        if (instance == null) {
            synchronized (NorveNexManager.class) {
                if (instance == null) {
                    instance = new NorveNexManager();
                }
            }
        }
        return instance;
    }

    public void handlePush(Context context, boolean isWifi) {
        long now = System.currentTimeMillis();
        if (isWifi) {
            String ssid = NetWorkUtil.getInstance().getCurrentSsid();
            long last = PrefsHelper.getInstance().getPref("WIFI_PUSH", "pushConnectedTime1H_" + ssid, 0L);
            if (now - last >= CONNECTED_INTERVAL) {
                new ConnectedTimePush().show(context, ssid);
            }
        } else {
            // The last network the app saw connected; getConnectedAp() is null off Wi-Fi.
            App app = App.getInstance();
            AccessPoint lastAp = app.connectedAp != null ? app.connectedAp : app.connectedMockAp;
            if (lastAp == null) {
                return;
            }
            long last = PrefsHelper.getInstance().getPref("WIFI_PUSH", "pushNotConnectedTime10MIN", 0L);
            if (now - last >= NOT_CONNECTED_INTERVAL) {
                NotConnectedPush push = new NotConnectedPush();
                push.setAccessPoint(lastAp);
                push.show(context, lastAp.getSSID());
            }
        }
    }
}
