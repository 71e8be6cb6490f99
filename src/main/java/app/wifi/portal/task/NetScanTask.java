/*
 * Runs a LAN device scan through the shared SecurityChecker and reports the discovered devices to
 * a ScanResultListener. run clears earlier results, notifies onScanFail, then starts the scan with
 * this task as its callback. onRequest collects each device, and onProgress delivers the list once
 * count reaches total, wrapping, sorting and reporting it as successful. onHostFound instead ends
 * the task with an unsuccessful report and a null list.
 */
package app.wifi.portal.task;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.extra.WiFiRubNetInfo;

import app.wifi.manager2.WiFiController;
import app.wifi.portal.util.WifiNetEntry;
import app.wifi.portal.util.WifiUtils;

import net.zennora.devicescan.DeviceInfo;
import net.zennora.devicescan.SecurityChecker;
import app.lan.callback.ScanCallback;

import java.util.ArrayList;
import java.util.List;

public class NetScanTask extends WiFiTask<WiFiRubNetInfo> implements ScanCallback {

    public int mode = 1;

    public List<DeviceInfo> results = new ArrayList<>(1);

    public WiFiController.ScanResultListener callback;

    public NetScanTask(String ssid, String bssid, int mode) {
        super(ssid, bssid);
        this.mode = mode;
    }

    @Override
    public void onProgress(int count, int total) {
        // Delivery happens only on the final progress step; if count never equals total, no result
        // is reported.
        if (count == total) {
            deliverResults(results);
        }
    }

    @Override
    public void onRequest(DeviceInfo deviceInfo) {
        if (null == results) {
            results = new ArrayList<>();
        }
        results.add(deviceInfo);
    }

    @Override
    public void onHostFound(int errno, String ip) {
        markDone();
        if (null != callback) {
            callback.onScanResult(ssid, bssid, false, null);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        SecurityChecker.getInstance().stopScan();
        return super.cancel(mayInterruptIfRunning);
    }

    public final void deliverResults(List<DeviceInfo> resutls) {
        markDone();
        List<WifiNetEntry> entries = new ArrayList<>(resutls.size());
        for (DeviceInfo info: resutls) {
            entries.add(new WifiNetEntry(info));
        }

        App application = App.getInstance();
        // Reorders entries in place: gateway and own device first, devices with neither hostname
        // nor manufacturer last.
        WifiUtils.sortScanResults(application, entries);
        if (null != callback) {
            callback.onScanResult(this.ssid, this.bssid, true, entries);
        }
    }

    public void setCallback(WiFiController.ScanResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (null != results && !results.isEmpty()) {
            results.clear();
        }
        if (null != callback) {
            callback.onScanFail(this.ssid, this.bssid);
        }
        SecurityChecker.getInstance().startSecurityCheck(this);
    }
}
