package g.x.a.receiver;

import android.content.Context;

import com.galsanix.www.wificonnect.wificonnect.receiver.NetworkChangedReceiver;

import app.menu.OverseasControlMenu;
import app.util2.ListUtils;
import app.util2.Logger;
import app.wifi.util2.WifiConnectedPopHelper;

/**
 * Registers the network listeners that act while the app is in the background, once the server
 * config has loaded: the Wi-Fi connected popup (WifiConnectedPopHelper) listens to network
 * changes when the "RegisterBroadcastMenu" menu (OverseasControlMenu) is configured.
 */
public class BroadReceiveManager {

    public static volatile BroadReceiveManager instance;

    public boolean registered;

    public static BroadReceiveManager getInstance() {
        if (instance == null) {
            synchronized (BroadReceiveManager.class) {
                if (instance == null) {
                    instance = new BroadReceiveManager();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        if (registered) {
            return;
        }
        if (ListUtils.isEmpty(new OverseasControlMenu(context).getMenus())) {
            Logger.log("BroadReceiveManager", "RegisterBroadcastMenu off, nothing registered");
            return;
        }
        NetworkChangedReceiver.getInstance().addListener(WifiConnectedPopHelper.getInstance());
        registered = true;
    }
}
