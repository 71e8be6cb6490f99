/*
 * Re-enables every saved Wi-Fi network through WifiManager, either at once through reenableAllAps
 * or a single time from BackgroundService. The service registers a receiver for network-state
 * broadcasts in onCreate. The first broadcast whose state is not disconnected, disconnecting or
 * scanning runs enableAllConfiguredNetworks and then calls stopSelf, and onDestroy removes the
 * receiver. The reenabled flag is reset in onCreate and stops later broadcasts from repeating the
 * work while the service shuts down.
 */
package com.galsanix.www.farproc.wifi.connecterlib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import java.util.List;

public class ReenableAllApsWhenNetworkStateChanged {

	/**
	 * Re-enables all configured Wi-Fi networks right away.
	 * 
	 * @param context
	 *            Android application context
	 *            
	 */
	public static void reenableAllAps(Context context) {
		enableAllConfiguredNetworks(context);
	}

	public static void enableAllConfiguredNetworks(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// getConfiguredNetworks can return null, which is why the loop is guarded; an empty list
		// simply enables nothing.
		List<WifiConfiguration> configurations = wm.getConfiguredNetworks();
		if (configurations != null) {
			for (WifiConfiguration conf : configurations) {
				// Passing false for disableOthers leaves the other networks enabled, so this only
				// clears disabled flags and does not single out one network to join.
				wm.enableNetwork(conf.networkId, false);
			}
		}
	}

	public static class BackgroundService extends Service {
		public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
						.getAction())) {
					NetworkInfo info = intent
							.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					DetailedState detailedState = info.getDetailedState();
					
					
					// Any other state, such as CONNECTING or CONNECTED, falls through to the else
					// branch.
					if (detailedState == DetailedState.DISCONNECTED
							|| detailedState == DetailedState.DISCONNECTING
							|| detailedState == DetailedState.SCANNING) {
						// Not connected, ignore this event
					} else {
						// stopSelf does not end broadcast delivery at once, so more events can
						// arrive; this flag limits the re-enable to one run per service instance.
						if (!reenabled) {
							reenabled = true;							
							ReenableAllApsWhenNetworkStateChanged.reenableAllAps(context);
							stopSelf(); // Service can stop itself now
						}
					}					
				}					
			}
		};

		@Override
		public void onCreate() {
			super.onCreate();

			reenabled = false;
			intentFilter = new IntentFilter(
					WifiManager.NETWORK_STATE_CHANGED_ACTION);
			BackgroundService.this.registerReceiver(stateReceiver,
					intentFilter);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			BackgroundService.this.unregisterReceiver(stateReceiver);
		}

		public IntentFilter intentFilter;
		public boolean reenabled;

		@Override
		public IBinder onBind(Intent intent) {
			// Don't support binding
			return null;
		}
	}
}
