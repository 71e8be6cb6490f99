package lib.wifi.app.util;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.database.WiFiOccupyManager;
import app.wifi.dao.WiFiDao;
import g.x.a.callbacks.PositionCallback;

/**
 * Removes a Wi-Fi from this device: the passwords it shared, its saved network and its connect
 * statistics.
 */
public final class WifiShareManager {
    private static final WifiShareManager INSTANCE = new WifiShareManager();

    private WifiShareManager() {
    }

    public static WifiShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes the Wi-Fi; the callback gets 0 when done, -1 when a step failed.
     */
    public void deleteWifi(String ssid, String bssid, PositionCallback callback) {
        int code = 0;
        try {
            WiFiOccupyManager occupies = WiFiOccupyManager.getInstance();
            occupies.writeDao.deleteInTx(occupies.listBySsidBssid(ssid, bssid));
            NetWorkUtil.getInstance().removeConfiguredNetworks(ssid, true);
            WiFiDao dao = WiFiDao.getInstance();
            if (dao != null && dao.getStatusDao() != null) {
                dao.getStatusDao().delete(ssid, bssid);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = -1;
        }
        if (callback != null) {
            callback.onPosition(code);
        }
    }
}
