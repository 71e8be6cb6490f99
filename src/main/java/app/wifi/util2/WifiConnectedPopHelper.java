/*
 * Watches network type changes and, while the app is in the background in portrait, opens
 * WiFiConnectedDialogActivity; it also tells registered listeners about connects and disconnects.
 * The first onNetworkTypeChanged call only records the starting type and SSID. Later calls update
 * lastNetType, refresh networkId for type 1, and go through showPopIfNeeded, which applies a time
 * limit from online params before startDialog. The single instance is built when the class loads
 * and reads App.getInstance, so the App must exist by then.
 */
package app.wifi.util2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.galsanix.www.wificonnect.wificonnect.receiver.NetworkChangedReceiver;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.activity.WiFiConnectedDialogActivity;
import com.dradera.menuwrap.bean.MenuWrap;

import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.util2.SpUtil;
import app.util3.DisplayUtil;
import app.util3.OnlineParamsRepository;
import app.util3.SuperIntentLauncher;
import app.menu.SystemScenePopMenu;
import app.wifi.util.WifiUtils;
import app.util3.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectedPopHelper implements NetworkChangedReceiver.NetworkChangeListener {

    public static final WifiConnectedPopHelper INSTANCE = new WifiConnectedPopHelper();
    public Context context;
    public String networkId;
    public int lastNetType = -1;
    public MenuWrap menuWrap;
    /**
     * Iterated during each network callback; a listener must not add or remove entries from inside
     * a callback, or the iteration throws ConcurrentModificationException.
     */
    public List<Listener> listeners = new ArrayList<>();
    public SystemScenePopMenu menuProvider;

    public WifiConnectedPopHelper() {
        App app = (App) (context = App.getInstance());
        this.menuProvider = new SystemScenePopMenu(app);
        networkId = WifiUtils.getCurrentSsid(context);
    }

    public static WifiConnectedPopHelper getInstance() {
        return INSTANCE;
    }

    public final void showPopIfNeeded(int netType) {
        if (App.inBackground && DisplayUtil.isPortrait(context)) {
            if (menuWrap == null) {
                // The first menu entry is cached once found; while the list is empty, each call
                // tries again and shows nothing.
                menuWrap = ListUtils.first(menuProvider.getMenuWrapList());
            }
            if (menuWrap == null) {
                return;
            }

            // minimum minutes between two pops, 0 or less means no limit
            String timeParam = OnlineParamsRepository.getInstance().getOnlineParam("NETWORK_DECISION_POPOVER");
            int timeParams = ObjectUtil.parseInt(timeParam, 0);
            boolean showPop = true;
            if (timeParams > 0) {
                long timePass = System.currentTimeMillis() - SpUtil.getDefault().getLong("WIFI_POP_TIME", 0L);
                // Example: a param of 30 allows a pop only when more than 1,800,000 ms have passed
                // since the stored WIFI_POP_TIME. With no stored time, the default 0 makes the gap
                // the full epoch time, so the pop shows.
                if (timePass > timeParams * 60 * 1000) {
                    showPop = true;
                } else {
                    showPop = false;
                    Logger.log("WiFiConnectedPopHelper", "timePass: " + timePass + ", timeParam: " + timeParams);
                }
            }
            if (showPop) {
                startDialog(netType, networkId);
            }
        }
    }

    public final void startDialog(int netType, String id) {
        Intent intent = WiFiConnectedDialogActivity.createIntent(context, netType, id);
        // The held context is the App rather than an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SuperIntentLauncher.startActivity(context, intent);
    }

    @Override
    public void onNetworkTypeChanged(int type, boolean first) {
        if (first) {
            Logger.log("WiFiConnectedPopHelper", "first receive");
            lastNetType = type;
            if (type == 1) {
                networkId = WifiUtils.getCurrentSsid(context);
            }
            return;
        }
        Logger.log("WiFiConnectedPopHelper", "onNetworkChange: " + type + ", lastConnectedNetType: " + lastNetType);
        Handler handler = HandlerUtil.getMainHandler();
        // Any pending reset is cancelled first, so lastNetType becomes 0 only when a type other
        // than 1 or 2 lasts 3 seconds without a further change.
        handler.removeCallbacks(resetRunnable);
        // Copied before the update below, so the type 2 branch can still see whether the previous
        // type was 1.
        int lastType = lastNetType;
        if (type == 1 || type == 2) {
            lastNetType = type;
        } else {
            handler.postDelayed(resetRunnable, 3000L);
        }
        if (type == 1) {
            networkId = WifiUtils.getCurrentSsid(context);
            showPopIfNeeded(type);
            for (Listener l : listeners) {
                l.onConnected(networkId);
            }
        } else if (type == 2 && lastType == 1) {
            showPopIfNeeded(type);
            for (Listener l : listeners) {
                l.onDisconnected(networkId);
            }
        }
    }

    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            lastNetType = 0;
        }
    };

    public interface Listener {

        public void onConnected(String ssid);

        public void onDisconnected(String ssid);
    }
}
