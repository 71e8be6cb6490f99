package lib.wifi.app.util;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import java.io.IOException;

import app.config3.ServerUrls;
import app.database.WiFiOccupyManager;
import app.http.HttpRequestBuilder;
import app.webview.UrlParamFiller;
import app.wifi.dao.WiFiDao;
import g.x.a.callbacks.PositionCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Removes a Wi-Fi from this device: the passwords it shared, its saved network and its connect
 * statistics; and withdraws the user's share of it on the share server, as the cancel-share page
 * does.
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
            HttpUrl cancel = HttpUrl.get(UrlParamFiller.getInstance().fillParams(ServerUrls.getInstance().getCancelUrl()))
                    .newBuilder().addQueryParameter("bssid", bssid).build();
            HttpRequestBuilder.getClient().newCall(new Request.Builder().url(cancel).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = -1;
        }
        if (callback != null) {
            callback.onPosition(code);
        }
    }
}
