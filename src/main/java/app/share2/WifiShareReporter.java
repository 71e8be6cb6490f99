/*
 * Stores shared Wi-Fi passwords and tells listeners the outcome of a share. reportOccupy copies
 * the password into WifiScanState and into any matching queued record. It then writes the
 * CipherUtil-encoded password into the occupy repository, updating matching records or inserting a
 * new one. submitReport installs a ReportCallback on WifiConnectManager. On success the callback
 * stores the first entry, and on both success and failure it sends analytics events and notifies
 * each ShareListener on the main thread.
 */
package app.share2;

import android.text.TextUtils;

import app.umeng.UmengHelper;
import app.wifi.sdk.crypto.CipherUtil;
import app.database.DaoManager;
import app.model2.WiFiOccupyRecord;
import app.util3.HandlerUtil;
import app.util3.WifiScanState;
import app.wifi.callback.WiFiOccupyCallback;
import app.wifi.connect.WifiConnectManager;
import com.galsanix.www.interactive.been.WiFiOccupy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 上报用户提交的分享的wifi
 */
public class WifiShareReporter {
    public static WifiShareReporter instance;
    public List<ShareListener> shareListeners = new ArrayList<>();

    public ConcurrentLinkedQueue<ShareWifiRecord> pendingShares = new ConcurrentLinkedQueue<>();

    public static WifiShareReporter getInstance() {
        if (instance == null) {
            synchronized (WifiShareReporter.class) {
                instance = new WifiShareReporter();
            }
        }
        return instance;
    }

    public void reportOccupy(WiFiOccupy occupy) {
        // Saves the password as WifiScanState's extra for the SSID only when it differs from the
        // stored one.
        String s = WifiScanState.getInstance().getExtra(occupy.ssid);
        if (!s.equals(occupy.password)) {
            WifiScanState.getInstance().putExtra(occupy.ssid, occupy.password);
        }
        // A queued record with the same SSID, BSSID and password ends the call before the database
        // step; one with a different password gets the new one in place and the call goes on.
        for (ShareWifiRecord wiFiOccupy : pendingShares) {
            if (wiFiOccupy.ssid.equals(occupy.ssid) && wiFiOccupy.bssid.equals(occupy.bssid)) {
                if (wiFiOccupy.password.equals(occupy.password)) {
                    return;
                } else {
                    wiFiOccupy.password = occupy.password;
                }
            }
        }
        List<WiFiOccupyRecord> repos = DaoManager.getInstance().getWiFiOccupyRepo().listBySsidBssid(occupy.ssid, occupy.bssid);
        if (repos != null && !repos.isEmpty()) {
            // Each stored record with this SSID and BSSID whose decoded password differs is
            // re-encoded and updated; records that already match are left as they are.
            for (WiFiOccupyRecord repo : repos) {
                String password = CipherUtil.decode(repo.getEncodedPassword());
                if (!occupy.password.equals(password)) {
                    repo.setEncodedPassword(CipherUtil.encode(occupy.password));
                    DaoManager.getInstance().getWiFiOccupyRepo().update(repo);
                }
            }
        } else {
            // No stored record for this SSID and BSSID, so a new encoded one is inserted.
            WiFiOccupyRecord newRepo = new WiFiOccupyRecord();
            newRepo.setSsid(occupy.ssid);
            newRepo.setBssid(occupy.bssid);
            newRepo.setEncodedPassword(CipherUtil.encode(occupy.password));
            DaoManager.getInstance().getWiFiOccupyRepo().insert(newRepo);
        }
    }

    public void submitReport() {
        // Only installs the callback, replacing WifiConnectManager's previous listener; results
        // arrive whenever that manager reports through it.
        WifiConnectManager.getInstance().setListener(new ReportCallback());
    }

    public void addShareListener(ShareListener listener) {
        shareListeners.add(listener);
    }

    public void removeShareListener(ShareListener listener) {
        shareListeners.remove(listener);
    }

    public interface ShareListener {
        void onShareResult(WiFiOccupy occupy, boolean success);
    }

    public class ReportCallback implements WiFiOccupyCallback {

        @Override
        public void onOccupiedList(final List<WiFiOccupy> list) {
            UmengHelper.sendEventUsingAppContext("WiFiShareReportResult", "上报分享WiFi中source:User成功");
            // Only the first entry of the list is stored and passed to listeners.
            reportOccupy(list.get(0));
            // Listeners run on the main thread after the database write has finished on the
            // calling thread.
            HandlerUtil.postToMain(new Runnable() {
                @Override
                public void run() {
                    for (ShareListener listener : shareListeners) {
                        listener.onShareResult(list.get(0), true);
                    }
                }
            });
        }

        @Override
        public void onOccupyDetail(String ssid, final String msg, final List<WiFiOccupy> list) {
            // The failure event is always sent; the message goes as a second event only when it is
            // non-empty.
            UmengHelper.sendEventUsingAppContext("WiFiShareReportResult", "上报分享WiFi中source:User失败");
            if (!TextUtils.isEmpty(msg)) {
                UmengHelper.sendEventUsingAppContext("WiFiShareReportResult", msg);
            }

            HandlerUtil.postToMain(new Runnable() {
                @Override
                public void run() {
                    for (ShareListener listener : shareListeners) {
                        // Failure listeners also receive the first list entry, so they can tell
                        // which network failed.
                        listener.onShareResult(list.get(0), false);
                    }
                }
            });
        }
    }

}
