/*
 * Process-wide holder that starts and stops one PingScanTask at a time, after checking that a
 * context exists and Wi-Fi is enabled.
 */
package net.zennora.devicescan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import app.util2.Logger;
import app.lan.callback.ScanCallback;

public class SecurityChecker {
@SuppressLint("StaticFieldLeak") public static SecurityChecker instance;

public PingScanTask scanTask;
public Context context;

public static SecurityChecker getInstance() {
	if (instance == null) {
		instance = new SecurityChecker();
	}
	return instance;
}

public void setContext(Context context) {
	this.context = context;
}

public void startSecurityCheck(ScanCallback callback) {
	Logger.log("", "startSecurityCheck");

	// Without a context it reports code 1, and with Wi-Fi off it reports code 2, both through
	// onHostFound before any task starts.
	if (context != null) {

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			callback.onHostFound(2,"WiFi Not Open!");
			return;
		}
	} else {
		if (callback != null) {
			callback.onHostFound(1,
					"context is null");
			return;
		}
	}
	// Cancels the previous task first. Tasks run on AsyncTask's serial executor, so a new one does
	// not start until the previous one's background work returns.
	stopScan();
	scanTask = new PingScanTask(context, callback);
	scanTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
}


public void stopScan() {
	Logger.log("", "stop");
	if(scanTask != null) {
		scanTask.cancel(true);
	}
}
}
